/*
 * Stores each emitted shape configuration in view state and passes it to the current edit
 * fragment's drag rectangle. When the shape type changes while the Shape menu is selected, it also
 * refreshes the fragment's shape layer and touch layer. With no current fragment, only the view
 * state is updated.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.entity.ShapeData
import com.sy.module_layer_note.newui.state.NoteEditorMenu
import kotlinx.coroutines.flow.FlowCollector

/**
 * 形状配置数据收集器
 *
 * 收集并处理形状配置数据的变化，更新ViewState、拖动矩形视图的形状配置，
 * 并在形状选择菜单时更新触摸图层。
 */
class NoteEditActivityShapeDataCollector(private val activity: NoteEditActivity) : FlowCollector<ShapeData> {

    /**
     * 发射形状配置数据
     *
     * 更新ViewState中的形状配置，并同步到当前编辑Fragment的拖动矩形视图中。
     * 如果形状类型发生变化且当前选择形状菜单，会更新触摸图层。
     *
     * @param value 收集到的形状配置数据
     */
    override suspend fun emit(value: ShapeData) {
        // The comparison runs before the copy below; afterwards viewState.shapeData equals value,
        // and the check would always be false. For example, an old type A and an emitted type B
        // give true.
        val shapeTypeChanged = activity.viewState.shapeData.shapeType != value.shapeType
        activity.viewState = activity.viewState.copy(shapeData = value)
        
        activity.getCurrentEditFragment()?.apply {
            dragRectView.setShapeConfig(value)
            // 形状类型发生变化且当前选择形状菜单时，更新触摸图层
            if (shapeTypeChanged && this@NoteEditActivityShapeDataCollector.activity.viewState.selectMenu == NoteEditorMenu.Shape) {
                handlePvsShapeLayer(this@NoteEditActivityShapeDataCollector.activity.viewState.shapeData.shapeType)
                setCanTouchLayer(5)
            }
        }
    }
}
