package com.sy.module_layer_note.compose.outline

import android.content.Context
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.func_extension.dp2px
import com.sy.module_layer_note.model.NoteEditViewModel

// A note without pages is rendered from the default note info
internal fun layerFlowForNote(
    editModel: NoteEditViewModel,
    context: Context,
    info: NoteInfo
) = if (info.pageList.isEmpty()) editModel.getLayerFlow(
    context,
    NoteInfo.createDefaultNoteInfo(),
    60f.dp2px,
    84.5f.dp2px
)
else editModel.getLayerFlow(context,
    info,
    60f.dp2px,
    84.5f.dp2px)
