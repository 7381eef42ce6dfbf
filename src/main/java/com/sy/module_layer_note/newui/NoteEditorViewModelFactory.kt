/*
 * Builds NoteEditorViewModel for ViewModelProvider and hands it the stored context, which its
 * constructor requires.
 */
package com.sy.module_layer_note.newui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class NoteEditorViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype such as ViewModel, and any other
        // class throws.
        return if (modelClass.isAssignableFrom(NoteEditorViewModel::class.java)) {
            NoteEditorViewModel(context) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
