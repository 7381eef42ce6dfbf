package com.sy.module_layer_note.compose.outline

import android.content.Context
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.func_extension.getDp2px
import com.sy.module_layer_note.model.NoteEditViewModel

// A note without pages is rendered from the default note info
internal fun layerFlowForNote(
    editModel: NoteEditViewModel,
    context: Context,
    info: NoteInfo
) = if (info.pageList.isEmpty()) editModel.getLayerFlow(
    context,
    NoteInfo.createDefaultNoteInfo(),
    getDp2px(60f),
    getDp2px(84.5f)
)
else editModel.getLayerFlow(context,
    info,
    getDp2px(60f),
    getDp2px(84.5f))
