/*
 * Supplies ViewModelProvider with a NoteDbViewModel built on the DAO of the NoteDatabase
 * singleton, and rejects any other requested class with IllegalArgumentException.
 */
package com.sy.module_layer_note.model

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sy.module_layer_note.db.NoteDatabase

class NoteDbViewModelFactory(private val app: Context) : ViewModelProvider.Factory {


    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The database and DAO are obtained before the class check, so even a rejected request
        // fetches them.
        val database = NoteDatabase.getInstance(app)
        val dao = database.noteDao()
        if (modelClass.isAssignableFrom(NoteDbViewModel::class.java)) {
            return NoteDbViewModel(dao) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
