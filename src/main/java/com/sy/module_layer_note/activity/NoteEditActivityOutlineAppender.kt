/*
 * Appends each batch of outline items onto a caller-supplied mutable list, so successive
 * invocations accumulate in that one list.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.compose.outline.OutlineData

/**
 * 大纲数据追加器
 *
 * 将收集到的大纲数据追加到新构建的大纲列表中。
 */
class NoteEditActivityOutlineAppender(
    private val newOutLineList: MutableList<OutlineData>
) {

    /**
     * 追加大纲数据
     *
     * 将收集到的大纲数据项添加到目标列表中，用于累积大纲树的构建。
     *
     * @param outlineList 收集到的大纲数据列表
     */
    suspend operator fun invoke(outlineList: List<OutlineData>) {
        // Mutates the list in place and never clears it; an empty batch changes nothing.
        newOutLineList.addAll(outlineList)
    }
}
