/*
 * Builds layers from the stored layer info, sized to the edit view's current width and height. It
 * posts them, together with a fresh NooseViewState for the same view, to the view model's
 * LiveData, so the tool state is reset once the layers are set up.
 */
package com.sy.module_layer_note.model

import android.content.Context
import com.sy.module_layer_note.compose.noose.NooseViewState
import com.sy.module_layer_note.db.dbsheet.LayerInfo
import com.sy.module_layer_note.layer.ext.createLayerList
import com.sy.module_layer_note.widget.PvsEditView

class InitLayerTask(

    private val layerInfoList: List<LayerInfo>,

    private val model: NoteEditViewModel,

    private val context: Context,

    private val view: PvsEditView,

    private val assocNote: Boolean,

    ) {

    fun run() {

        if (layerInfoList.isNotEmpty()) {
            layerInfoList.first().showRectF.isEmpty
        }
        // The view's width and height are 0 before layout, so the layers only get real bounds if
        // this runs after the view has been measured.
        model._initLayerListData.postValue(layerInfoList.createLayerList(context, view.width, view.height, assocNote))
        model._nooseViewState.postValue(NooseViewState(view))//initLayer后，初始化相关工具状态

    }

}
