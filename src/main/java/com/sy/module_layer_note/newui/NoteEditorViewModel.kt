/*
 * Keeps the note editor's screen state in a Compose mutable state and turns menu-click actions
 * into state changes or one-off events. dispatch is the only entry point. The edit-state menu
 * flips a flag, and the tool menus pass through updateSelectMenu. The page-turning menu launches a
 * coroutine on Dispatchers.Default that reads the stored orientation, saves the other value and
 * sends a toast through a buffered channel. Every state change replaces the whole state with a
 * copy.
 */
package com.sy.module_layer_note.newui

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.sy.module_layer_note.db.NoteDao
import com.sy.module_layer_note.db.NoteDatabase
import com.sy.module_layer_note.func_extension.getPageOrientation
import com.sy.module_layer_note.func_extension.savePageOrientation
import com.sy.module_layer_note.newui.state.NoteEditorMenu.*
import com.sy.module_layer_note.newui.state.NoteEditorViewAction
import com.sy.module_layer_note.newui.state.NoteEditorViewAction.MenuClick
import com.sy.module_layer_note.newui.state.NoteEditorViewEvent
import com.sy.module_layer_note.newui.state.NoteEditorViewEvent.ShowToast
import com.sy.module_layer_note.newui.state.NoteEditorViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class NoteEditorViewModel(context: Context) : ViewModel(),
    CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Default) {

    /**
     * The database is only opened the first time noteDao is read, using the context given to the
     * constructor.
     */
    val noteDao: NoteDao by lazy {
        NoteDatabase.getInstance(context).noteDao()
    }

    private val viewStateHolder = mutableStateOf(NoteEditorViewState())

    private fun setViewState(state: NoteEditorViewState) {
        viewStateHolder.value = state
    }

    val viewState: NoteEditorViewState
        get() = viewStateHolder.value

    /**
     * With BUFFERED capacity, send suspends only when the buffer is full, so events sent before
     * anyone collects wait here.
     */
    private val _viewEvents = Channel<NoteEditorViewEvent>(Channel.BUFFERED)

    /**
     * receiveAsFlow hands each event to just one collector rather than broadcasting it.
     */
    val viewEvents: Flow<NoteEditorViewEvent> = _viewEvents.receiveAsFlow()

    fun dispatch(context: Context, action: NoteEditorViewAction) {
        when (action) {
            is MenuClick -> {
                when (action.menu) {
                    EditState -> {
                        // copy keeps selectMenu as it was, so toggling edit mode does not drop the
                        // chosen tool.
                        setViewState(viewState.copy(editing = !viewState.editing))
                    }
                    is PageTurning -> {
                        launch {
                            // first() reads the current stored value once and then stops
                            // collecting.
                            val pageOrientation = context.getPageOrientation().first()
                            // Only 0 becomes 1, and any other stored value is saved as 0, so
                            // repeated clicks alternate between 0 and 1.
                            if (pageOrientation == 0) {
                                context.savePageOrientation(1)
                                _viewEvents.send(ShowToast("\u5df2\u5207\u6362 \u7ad6\u5c4f\u7ffb\u9875"))
                            } else {
                                //1竖屏
                                context.savePageOrientation(0)
                                _viewEvents.send(ShowToast("\u5df2\u5207\u6362 \u6a2a\u5c4f\u7ffb\u9875"))
                            }
                        }
                    }
                    // All of these tools share the single selectMenu slot, so choosing one
                    // replaces the previous choice.
                    BrushPen, EraserPen, SteelPen, HighlighterPen, Identify, Text, Picture, Translate, Sticker, Shape,Noose -> {
                        updateSelectMenu(action)
                    }
                    else -> {}
                }
            }
        }
    }

    // Clicking the already selected menu deselects it
    private fun updateSelectMenu(action: MenuClick) {
        // For example, if selectMenu is BrushPen, clicking BrushPen sets it to null, while
        // clicking EraserPen sets it to EraserPen.
        setViewState(
            if (action.menu == viewState.selectMenu) viewState.copy(
                selectMenu = null
            )
            else viewState.copy(selectMenu = action.menu)
        )
    }
}
