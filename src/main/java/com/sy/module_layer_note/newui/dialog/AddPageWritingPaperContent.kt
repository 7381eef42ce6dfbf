/*
 * Adapts WritingPaper to the content signature AnimatedVisibility expects, forwarding the three
 * state objects it was built with.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.sy.module_layer_note.activity.CategoryItem
import com.sy.module_layer_note.func_extension.MaterialItem

/**
 * AnimatedVisibility content that renders the [WritingPaper] picker.
 */
internal class AddPageWritingPaperContent(
    private val selectParentCategory: MutableIntState,
    private val selectCategoryMaterial: MutableState<MaterialItem?>,
    private val paperCategoryList: SnapshotStateList<CategoryItem>,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    /**
     * The AnimatedVisibilityScope parameter is not used; the picker depends only on the captured
     * states.
     */
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // WritingPaper gets the state holders themselves rather than their values, so it can write
        // the chosen category and material back into them.
        WritingPaper(
            selectParentCategory,
            selectCategoryMaterial,
            paperCategoryList,
        )
    }
}
