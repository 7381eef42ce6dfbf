/*
 * Bottom-sheet fragment that asks for a file name for a PDF export and shows the chosen page
 * range. Callers set fileName, the two listeners and the range. Clicks only forward to those
 * listeners, so the caller decides when to dismiss. Both show and setPageRange go through
 * updateViewState, which copies fileName and rangeStr into the views after a short delay. This is
 * because show commits its fragment transaction asynchronously, so the binding may not exist yet
 * when show returns.
 */
package com.sy.module_layer_note.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.torvato.lib_base.utils.permissionUtilXX.dp2px
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sy.module_layer_note.R
import com.sy.module_layer_note.databinding.ModuleNoteDialogExportBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ExportPdfDialog : BottomSheetDialogFragment() {

    /**
     * The binding is created in onCreateView and released in onDestroy. Every later access is
     * null-safe, so updates made while there is no view are silently skipped.
     */
    private var binding: ModuleNoteDialogExportBinding? = null

    private var onExportPdfListener: ((fileName: String) -> Unit)? = null
    private var onSelectPageListener: (() -> Unit)? = null

    /**
     * This value is read only when updateViewState runs, so it must be assigned before show.
     * Assigning it later does not refresh the field.
     */
    var fileName = ""
    private var rangeStr: String = ""

    override fun getTheme() = R.style.module_note_style_bottomsheet_dialog

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ModuleNoteDialogExportBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            //是否有选择页码 无则去掉箭头
            if (onSelectPageListener == null) {
                it.tvSelectPage.setCompoundDrawables(null, null, null, null)
            }
            it.exportContainer.apply {
                layoutParams = layoutParams.apply {
                    // This gives a fixed 200 dp content height at full width, whatever the layout
                    // file declares.
                    height = requireContext().dp2px(200)
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
            // The current text of the edit field is passed, not the fileName property, so any
            // edits the user made are included. The fileName property itself is never updated.
            it.tvExport.setOnClickListener { _ ->
                onExportPdfListener?.invoke(it.edtFileName.text.toString())
            }
            it.tvSelectPage.setOnClickListener { _ ->
                onSelectPageListener?.invoke()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            if (it is BottomSheetDialog) {
                val behavior = it.behavior
                // With skipCollapsed set, dragging the sheet down hides it instead of stopping at
                // the collapsed peek height.
                behavior.skipCollapsed = true
            }
        }
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        updateViewState()
    }

    private fun updateViewState(){
        lifecycleScope.launch {
            // The 100 ms delay gives the pending show transaction time to create the view before
            // the fields are written.
            delay(100)
            binding?.edtFileName?.setText(fileName)
            binding?.tvSelectPage?.setText(rangeStr)

            // This moves the cursor to the end of the prefilled name.
            if (fileName.isNotEmpty())
                binding?.edtFileName?.setSelection(fileName.length)
        }
    }

    fun setOnExportPdfListener(onExportPdfListener: (fileName: String) -> Unit) {
        this.onExportPdfListener = onExportPdfListener
    }

    fun setOnSelectPageListener(onSelectPageListener: () -> Unit) {
        this.onSelectPageListener = onSelectPageListener
    }

    /**
     * The range is kept even when no view exists. If this is called before show, the text appears
     * when show runs updateViewState.
     */
    fun setPageRange(rangeStr:String){
        this.rangeStr = rangeStr

        updateViewState()
    }

}
