package com.sy.module_layer_note.mvvm.viewmodel

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.zenvatro.modulepdf.mvvm.viewmodel.data.LoadingData

/**
 * An activity showing a [VB] view binding, driven by a [VM] view model: its loading state shows
 * or hides a loading dialog and its finish request closes the activity.
 */
abstract class BaseViewModelActivity2<VM : BaseViewModel2, VB : ViewBinding> : AppCompatActivity() {
    lateinit var model: VM
    lateinit var binding: VB
    private var loadingDialog: LoadingViewDialog? = null

    abstract fun createViewModel(): VM

    abstract fun createViewBinding(): VB

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createViewBinding()
        setContentView(binding.root)
        model = createViewModel()
        model.loadingViewData.observe(this) { loadingDialog = applyLoading(this, loadingDialog, it) }
        model.finishActivityData.observe(this) { finish() }
        initView()
    }

    fun showLoading(tips: String = "") {
        loadingDialog = applyLoading(this, loadingDialog, LoadingData(LOADING_SHOW).apply { loadingTips = tips })
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        loadingDialog?.dismiss()
        super.onDestroy()
    }
}
