/*
 * Tree node that wraps an Outline, with nested children and mutable select and expand flags.
 */
package com.sy.module_layer_note.compose.outline

import com.sy.module_layer_note.db.dbsheet.Outline

data class OutlineData(
    val outline: Outline,
    val child:List<OutlineData>,
    var select:Boolean=false,
    var expand:Boolean =false
)
