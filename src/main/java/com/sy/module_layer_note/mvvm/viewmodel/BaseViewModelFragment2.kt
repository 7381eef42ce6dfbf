package com.sy.module_layer_note.mvvm.viewmodel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.zenvatro.modulepdf.mvvm.viewmodel.data.LoadingData

/**
 * A fragment showing a [VB] view binding, driven by a [VM] view model whose loading state shows or
 * hides a loading dialog.
 */
abstract class BaseViewModelFragment2<VM : BaseViewModel2, VB : ViewBinding> : Fragment() {
    lateinit var model: VM
    lateinit var binding: VB
    private var loadingDialog: LoadingViewDialog? = null

    abstract fun createViewModel(): VM

    abstract fun createViewBinding(): VB

    abstract fun initView(containerView: View)

    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createViewBinding()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        model = createViewModel()
        model.loadingViewData.observe(viewLifecycleOwner) {
            loadingDialog = applyLoading(requireContext(), loadingDialog, it)
        }
        initView(view)
        initData()
    }

    fun showLoading(tips: String = "") {
        loadingDialog = applyLoading(requireContext(), loadingDialog, LoadingData(LOADING_SHOW).apply { loadingTips = tips })
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun onDestroyView() {
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroyView()
    }
}
