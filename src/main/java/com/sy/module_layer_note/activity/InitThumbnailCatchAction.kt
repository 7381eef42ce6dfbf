/*
 * Publishes the finished thumbnail list to the activity's catalog list state.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.entity.ThumbnailData

suspend fun initThumbnailCatchAction(activity: NoteEditActivity, newCategoryList: List<ThumbnailData>){
    activity.catalogList.value = newCategoryList
}
