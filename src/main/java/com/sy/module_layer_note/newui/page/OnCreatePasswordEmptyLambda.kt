/*
 * A singleton no-op callback, so every caller reuses one instance.
 */
package com.sy.module_layer_note.newui.page

/**
 * 创建密码流程中使用的空回调lambda
 */
internal object OnCreatePasswordEmptyLambda : () -> Unit {
    override fun invoke() {
        // 默认空实现
    }
}
