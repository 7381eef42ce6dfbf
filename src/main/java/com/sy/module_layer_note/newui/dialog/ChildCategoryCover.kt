/*
 * Shows one child material's cover with Coil's AsyncImage, which loads the cover asynchronously
 * and fills all the space its parent gives it.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImage
import com.sy.module_layer_note.func_extension.MaterialItem

class ChildCategoryCover(private val childCategoryMaterial: MaterialItem) {
    @Composable
    fun ColumnScope.invoke() {
        // The material name doubles as the image's accessibility description.
        AsyncImage(
            model = childCategoryMaterial.cover,
            contentDescription = childCategoryMaterial.material_name,
            modifier = Modifier.fillMaxSize(),
        )
    }

}
