/*
 * Holds a parent-category index state and a nullable selected-material state, and when invoked
 * inside an AnimatedVisibilityScope composes Template with both.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.func_extension.MaterialItem

class AnimatedTemplateContent(
    private val selectParentCategory: MutableIntState,
    private val selectCategoryMaterial: MutableState<MaterialItem?>,
) {
    @Composable
    fun AnimatedVisibilityScope.invoke() {
        // The same state objects are passed on, not their current values.
        Template(selectParentCategory, selectCategoryMaterial)
    }
}
