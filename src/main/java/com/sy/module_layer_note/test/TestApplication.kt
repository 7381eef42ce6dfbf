/*
 * Sets up ARouter, MMKV and the PDF editor module when the application starts, before any of its
 * activities are created.
 */
package com.sy.module_layer_note.test

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.zenvatro.modulepdf.utils.ModulePdfEditorInitUtils
import com.tencent.mmkv.MMKV

class TestApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        ARouter.init(this)
        MMKV.initialize(this)
        ModulePdfEditorInitUtils.init(this)
    }
}
