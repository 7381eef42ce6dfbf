/*
 * Chooses which note's layer flow supplies thumbnail files. A note without pages is swapped for a
 * default note, and the model's getLayerFlow produces the files at a fixed thumbnail size.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.func_extension.dp2px
import java.io.File
import kotlinx.coroutines.flow.Flow

/**
 * 缩略图流处理类
 *
 * 用于获取笔记的缩略图文件流，支持空笔记的默认处理。
 */
class NoteEditActivityThumbnailFlow(private val activity: NoteEditActivity) {

    /**
     * 获取笔记信息对应的缩略图文件流
     *
     * @param it 笔记信息
     * @return 缩略图文件的Flow流，如果笔记没有页面则使用默认笔记信息
     */
    suspend operator fun invoke(it: NoteInfo): Flow<File> {
        // 如果页面列表为空，使用默认笔记信息获取缩略图流
        return if (it.pageList.isEmpty()) {
            // Both branches pass the same 60 and 84.5 sizes through dp2px, so only the NoteInfo
            // differs. The default note is used whenever pageList is empty.
            activity.model.getLayerFlow(
                activity,
                NoteInfo.createDefaultNoteInfo(),
                60f.dp2px,  // 缩略图宽度
                84.5f.dp2px  // 缩略图高度
            )
        } else {
            // A note with at least one page is passed through unchanged.
            activity.model.getLayerFlow(
                activity,
                it,
                60f.dp2px,
                84.5f.dp2px
            )
        }
    }
}
