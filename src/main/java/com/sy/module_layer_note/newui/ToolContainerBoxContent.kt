/*
 * Shows one panel at a time inside the tool container box, picked from shared Compose state. The
 * history color list wins over the color picker, and both win over the per-menu popups, so with
 * both flags set only the list appears. The popups get the same flags and can switch the box to a
 * color panel. The picker's confirm handler gets viewState, context, scope and noteDao to apply
 * the chosen color.
 */
package com.sy.module_layer_note.newui

import android.content.Context
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sy.module_layer_note.compose.common.RadioGroupState
import com.sy.module_layer_note.db.NoteDao
import com.sy.module_layer_note.db.dbsheet.HistoryColor
import com.sy.module_layer_note.func_extension.MaterialItem
import com.sy.module_layer_note.newui.state.NoteEditorMenu
import com.sy.module_layer_note.newui.state.NoteEditorViewState
import com.sy.module_layer_note.newui.widget.ColorPickerView
import kotlinx.coroutines.CoroutineScope

/**
 * Bundles the states and dependencies every panel needs, so invoke takes only the box scope.
 */
class ToolContainerBoxContent(
    private val showHistoryColorListState: MutableState<Boolean>,
    private val viewState: NoteEditorViewState,
    private val showColorPickDialogState: MutableState<Boolean>,
    private val transition: Transition<Boolean>,
    private val radioGroupState: RadioGroupState,
    private val showToolPop: MutableState<Boolean>,
    private val onMaterialItemClick: (MaterialItem) -> Unit,
    private val scope: CoroutineScope,
    private val context: Context,
    private val historyColorState: State<List<HistoryColor>>,
    private val noteDao: NoteDao
) {
    /**
     * Reading the two flags and viewState.selectMenu here means a change to any of them recomposes
     * and swaps the panel.
     */
    @Composable
    operator fun invoke(boxWithConstraintsScope: BoxWithConstraintsScope) {
        // Needed so the picker's modifier can call align, which only exists in a box scope.
        with(boxWithConstraintsScope) {
            if (showHistoryColorListState.value) {
                HistoryColorView(
                    getColor(viewState = viewState),
                    showHistoryColorListState,
                    historyColorState.value,
                    ToolContainerArgbSelected(viewState, context)
                )
            } else if (showColorPickDialogState.value) {
                // Placed top center, 36 dp down, starting from the value getColor gives for the
                // view state. The cancel handler is remembered across recompositions, while the
                // confirm handler is rebuilt on each one.
                ColorPickerView(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 36.dp),
                    oldColor = Color(getColor(viewState = viewState)),
                    onCancel = remember { ToolContainerDismissColorPicker(showColorPickDialogState) },
                    onConfirm = ToolContainerColorPicked(
                        viewState,
                        context,
                        showColorPickDialogState,
                        scope,
                        noteDao
                    )
                )
            } else {
                // Menus not listed fall to the empty else branch, so the box stays empty for them.
                when (viewState.selectMenu) {
                    // All three pen kinds share one config popup, which gets the history colors
                    // and both color flags.
                    NoteEditorMenu.SteelPen, NoteEditorMenu.BrushPen, NoteEditorMenu.HighlighterPen -> {
                        PenConfigPop(
                            transition,
                            viewState,
                            historyColorState.value,
                            showHistoryColorListState,
                            showColorPickDialogState,
                            radioGroupState,
                            showToolPop
                        )
                    }

                    NoteEditorMenu.Sticker -> {
                        StickerPop(onMaterialItemClick, showToolPop)
                    }

                    // Unlike the pen popup, the shape popup also needs scope and context.
                    NoteEditorMenu.Shape -> {
                        ShapePop(
                            transition,
                            viewState,
                            scope,
                            context,
                            historyColorState.value,
                            showHistoryColorListState,
                            showColorPickDialogState,
                            radioGroupState,
                            showToolPop
                        )
                    }

                    NoteEditorMenu.Noose -> {
                        NoosePop(showToolPop)
                    }

                    else -> {

                    }
                }
            }
        }
    }
}
