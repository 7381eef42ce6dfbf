package com.sy.module_layer_note.newui.page

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.compose.folderfile.FolderFileViewModel
import com.sy.module_layer_note.db.dbsheet.Folder
import com.sy.module_layer_note.func_extension.checkoutPassword
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * 校验密码，并用 collectLatest 处理密码检查的结果
 */
internal suspend fun PasswordCheckCollector(
    password: String,
    tag: Any?,
    vm: FolderFileViewModel,
    file: Any?,
    title: MutableState<String>,
    preFolderStack: MutableState<List<Folder>>,
    currentFolder: MutableState<Folder>,
    pagerState: PagerState,
    scope: CoroutineScope,
    showCheckPasswordDialog: MutableState<DialogData>
) { checkoutPassword(password).collectLatest(passwordResultCollector(tag, vm, file, title, preFolderStack, currentFolder, pagerState, scope, showCheckPasswordDialog)) }
