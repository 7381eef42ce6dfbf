/*
 * Checks the layer-note preferences store. Every context of the application gets the same
 * instance, a later save to a key overwrites an earlier one, and strings and ints are read back
 * under typed keys of the same name. It also checks that getList reads a key never saved as an
 * empty list. runBlocking is needed because reading the store's data flow suspends.
 */
package com.sy.module_layer_note.func_extension

import android.app.Application
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayerNoteStoreTest {

    @Test
    fun savedStringAndIntValuesAreReadBackFromTheOneStore() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val store = app.getLayerNoteStore()
        // The same store whichever context asks for it, so a save is seen by every reader.
        assertSame(store, app.baseContext.getLayerNoteStore())
        store.saveValueByKey(key = KEY_CROP, value = "AUTO")
        store.saveValueByKey(key = KEY_ORIENTATION, value = 1)
        // A second save to the crop key replaces AUTO, so only RECTANGLE is read back.
        store.saveValueByKey(key = KEY_CROP, value = "RECTANGLE")
        val preferences = app.getLayerNoteStore().data.first()
        assertEquals("RECTANGLE", preferences[stringPreferencesKey(KEY_CROP)])
        // The value saved as an Int is read back under an int key of that same name.
        assertEquals(1, preferences[intPreferencesKey(KEY_ORIENTATION)])
        // A list never saved reads as an empty one.
        assertEquals(emptyList<String>(), app.getList<String>("NEVER_SAVED").first())
    }

    private companion object {
        const val KEY_CROP = "CROP_TYPE"
        const val KEY_ORIENTATION = "PAGE_ORIENTATION"
    }
}
