/*
 * Reloads the view model's recent files for the folder held in currentFolder, then replaces the
 * loading dialog state with a default DialogData. The Boolean argument is ignored.
 */
package com.sy.module_layer_note.newui.page

import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.compose.folderfile.FolderFileViewModel
import com.sy.module_layer_note.db.dbsheet.Folder

/**
 * 导入PDF添加按钮点击事件lambda
 * 该lambda用于刷新当前文件夹的最近文件列表并重置加载状态
 */
internal class ImportPdfAddClickLambda(private val vm: FolderFileViewModel, private val currentFolder: MutableState<Folder>, private val loadingState: MutableState<DialogData>) : (Boolean) -> Unit {
    /**
     * The folder id is read when the lambda runs, not when it is built, so a folder change made
     * after construction is still used.
     */
    override fun invoke(it: Boolean) { vm.initRecentFiles(currentFolder.value.folderId); loadingState.value = DialogData() }
}
