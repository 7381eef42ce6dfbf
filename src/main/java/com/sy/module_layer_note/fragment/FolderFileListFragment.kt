/*
 * Hosts the folder-file Compose page inside a fragment and supplies its back action: the callback
 * given at construction, or finishing the host activity when there is none. The composition is
 * disposed when the view tree's lifecycle is destroyed.
 */
package com.sy.module_layer_note.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.sy.module_layer_note.compose.folderfile.FolderFilePage

/**
 * 文件夹文件列表
 */
class FolderFileListFragment : Fragment {

    private var onBack: (() -> Unit)? = null

    /**
     * A fragment the system recreates through this no-argument constructor has a null onBack, so
     * back falls through to finishing the activity.
     */
    constructor() : super()

    constructor(onBack: () -> Unit) : super() {
        this.onBack = onBack
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                FolderFilePage(onBack = onBack ?: { requireActivity().finish() })
            }
        }
    }

}
