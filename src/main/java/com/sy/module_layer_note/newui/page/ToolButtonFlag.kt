package com.sy.module_layer_note.newui.page

/**
 * 笔记工具栏item类型
 */
enum class ToolButtonFlag {
    /**
     * Entries are grouped by menu; FILE_ SCAN and MIND_MAP belong to the file menu.
     */
    FILE_SCAN, //文件-扫描
    MIND_MAP, //文件-思维导图

    RECORD_TO_TEXT, //录音转文本
    AUDIO_NOTE, //语音笔记
    TODO_LIST, //待办事项列表
    CLEAR_WATER,
    ERASER, //橡皮
    CLEAR_MOR,
}
