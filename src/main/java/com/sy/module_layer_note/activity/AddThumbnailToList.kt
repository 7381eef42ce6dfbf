/*
 * Appends one thumbnail entry to the end of the given mutable list.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.entity.ThumbnailData

suspend fun addThumbnailToList(data: ThumbnailData, newCategoryList: MutableList<ThumbnailData>){
    newCategoryList.add(data)
}
