/*
 * Shows a folder screen's dropdown menu with four entries and carries out the entry that is
 * clicked. Each click goes through itemClick, which starts an activity with the current folder's
 * id, sets the caller's folder-dialog state, or asks for permission and then opens a PDF picker.
 * The picker's result comes back to a launcher registered in PopMenu, which passes a valid path to
 * the view model's openPdf. The view model's loading LiveData controls a LoadingDialog drawn
 * alongside the menu, and the caller owns both MutableStates that open the menu and the dialog.
 */
package com.sy.module_layer_note.compose.folderfile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import com.zenvatro.modulepdf.activity.PDFSearchActivity
import com.zenvatro.modulepdf.mvvm.viewmodel.data.LoadingData
import com.sy.module_layer_note.R
import com.sy.module_layer_note.activity.CreateNoteActivity
import com.sy.module_layer_note.activity.NoteCloudActivity
import com.sy.module_layer_note.compose.common.DropdownMenu
import com.sy.module_layer_note.compose.common.LoadingDialog
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.colorF0F0F0
import com.sy.module_layer_note.db.dbsheet.Folder
import com.sy.module_layer_note.model.NoteDbViewModel
import com.sy.module_layer_note.mvvm.utils.PermissionUtils
import com.sy.module_layer_note.mvvm.viewmodel.LOADING_SHOW
import java.io.File

@Composable
fun PopMenu(
    modifier: Modifier = Modifier,
    currentFolder: Folder,
    noteViewModel: NoteDbViewModel,
    expandedMenu: MutableState<Boolean>,
    showFolderDialog: MutableState<DialogData>
) {
    // This context is passed to openPdf and to itemClick, which casts it to FragmentActivity for
    // the PDF branch, so PopMenu must be hosted in a FragmentActivity.
    val context = LocalContext.current
    // The initial value is used until the LiveData emits, so the loading dialog only appears once
    // the view model reports status LOADING_SHOW.
    val loadingDataState = noteViewModel.loadingViewData.observeAsState(
        LoadingData(
            1002
        )
    )
    // The launcher is registered during composition, and the callback below runs when the picker
    // returns; results other than RESULT_OK are ignored with no message.
    val pickLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.
        StartActivityForResult()
    ) { activityResult: ActivityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // The picker returns the chosen file path as a String extra under the key "result".
            val pdfPath = activityResult.data?.getExtras()
                ?.getString("result")
            // A null or empty path shows a toast and returns before showLoading, so the loading
            // dialog never appears.
            if (pdfPath.isNullOrEmpty()) {
                ToastUtils.showShort("pdf选取失败")
                return@rememberLauncherForActivityResult
            }
            // The PDF becomes a note of the current folder, with the loading dialog shown meanwhile.
            noteViewModel.showLoading("PDF导入中...")
            // The path becomes a file URI string, and the view model calls the lambda when the
            // import finishes, which hides the dialog again.
            noteViewModel.openPdf(context, Uri.fromFile(File(pdfPath)).toString(), folderId = currentFolder.folderId) {
                noteViewModel.hideLoading()
            }
        }
    }

    // remember keeps the same list across recompositions, and its order sets both the display
    // order and where dividers go.
    val menuList = remember {
        listOf(
            MenuItem.CreateNote,
            MenuItem.CreateFolder,
            MenuItem.ImportPdf,
            MenuItem.ImportNote
        )
    }
    // drawBehind draws this painter stretched to the column's full size, behind the padded items.
    val menuBg = painterResource(id = R.mipmap.module_note_bg_gdgndk)
    // LOADING_SHOW: PDF import in progress
    if (loadingDataState.value.status == LOADING_SHOW) {
        LoadingDialog(message = "PDF导入中...")
    }
    Box(modifier = modifier){
        // expandedMenu controls whether the menu is visible, and tapping outside it sets the value
        // back to false.
        DropdownMenu(
            expanded = expandedMenu.value,
            onDismissRequest = { expandedMenu.value = false },
        ) {
            LazyColumn(
                modifier = Modifier
                    .width(161.dp)
                    .drawBehind {
                        with(menuBg) {
                            draw(size)
                        }
                    }
                    .padding(start = 8.dp, top = 16.dp, end = 8.dp)
            ) {
                itemsIndexed(menuList) { index, item ->
                    if (index > 0) {
                        Divider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(1.dp), color = colorF0F0F0
                        )
                    }
                    PopMenuItem(menu = item, onItemClick = {
                        itemClick(
                            item,
                            currentFolder,
                            expandedMenu,
                            showFolderDialog,
                            context,
                            pickLauncher
                        )
                    })
                }
            }
        }
    }
}

/**
 * Dispatches a click on a menu entry; every branch except ImportPdf closes the menu first.
 */
private fun itemClick(
    menuItem: MenuItem,
    currentFolder: Folder,
    expandedMenu: MutableState<Boolean>,
    showFolderDialog: MutableState<DialogData>,
    context: Context,
    pickLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    when (menuItem) {
        MenuItem.CreateNote -> {
            expandedMenu.value = false
            CreateNoteActivity.start(
                context,
                currentFolder.folderId
            )
        }

        MenuItem.CreateFolder -> {
            expandedMenu.value = false
            // The caller watches this state to show its folder dialog; a new DialogData is
            // assigned on every click.
            showFolderDialog.value = DialogData(true)
        }

        MenuItem.ImportPdf -> {
            // The cast needs a FragmentActivity context, and the menu stays open while the
            // permission request runs.
            PermissionUtils.applyImagePermission(
                context as FragmentActivity,
                object : PermissionUtils.PermissionListener {
                    override fun onSuccess(context: Context?) {
                        // Launching through pickLauncher sends the picker's result to the callback
                        // registered in PopMenu.
                        val i = Intent(context, PDFSearchActivity::class.java)
                        pickLauncher.launch(i)
                    }

                    override fun onFailed(context: Context?) {
                        // If permission is denied, only a toast is shown and no picker is opened.
                        ToastUtils.showShort("请授予权限")
                    }
                })
        }

        MenuItem.ImportNote -> {
            expandedMenu.value = false
            // Note import starts a separate activity with the current folder's id, just as
            // CreateNote does.
            NoteCloudActivity.start(
                context,
                currentFolder.folderId
            )
        }
    }
}
