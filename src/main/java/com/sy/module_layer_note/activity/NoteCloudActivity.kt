/*
 * Shows the notes stored in the cloud with the space they use, and lets each be downloaded or
 * deleted. NoteCloudPage loads the first page of records once, into a snapshot list that drives
 * both the list view and the used-size label. A second effect recomputes that label whenever the
 * list size changes. Download and delete first ask through a TipDialog. Their confirm handlers
 * receive the coroutine scope and loadingState, which also controls the loading dialog drawn over
 * the page.
 */
package com.sy.module_layer_note.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.LoadingDialog
import com.sy.module_layer_note.compose.common.StatusBarColor
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.color999999
import com.sy.module_layer_note.compose.common.pxToDp
import com.sy.module_layer_note.compose.common.rememberActionBarHeight
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.dialog.TipDialog
import com.sy.module_layer_note.func_extension.NoteCloudRecord
import com.sy.module_layer_note.func_extension.byteToFitMemorySize
import com.sy.module_layer_note.func_extension.getNoteCloudRecordList
import com.sy.module_layer_note.func_extension.getNoteCloudStorageUseSize
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class NoteCloudActivity : ComponentActivity() {

    companion object {

        /**
         * Extra key for the folder id. -1 is sent when no folder is given and is also the fallback
         * when the id is read.
         */
        const val FOLDER_ID = "folderId"

        @JvmStatic
        fun start(context: Context, folderId: Long = -1) {
            val intent = Intent(context, NoteCloudActivity::class.java)
                .putExtra(FOLDER_ID, folderId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            NoteCloudPage {
                finish()
            }
        }
    }
}

@Preview
@Composable
private fun NoteCloudPagePreview() {
    NoteCloudPage()
}

@Composable
fun NoteCloudPage(onBack: () -> Unit = {}) {
    StatusBarColor(Color.White)
    val actionBarHeight = rememberActionBarHeight()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Shared by the initial load and the download and delete handlers. Whenever its show flag is
    // set, the loading dialog is drawn.
    val loadingState = remember { mutableStateOf(DialogData()) }
    // Read once from the launching intent and handed to the download handler.
    val folderId      = remember {
        val intent = (context as Activity).intent
        intent?.getLongExtra(NoteCloudActivity.FOLDER_ID, -1L) ?: -1L
    }
    val noteCloudList = remember { mutableStateListOf<NoteCloudRecord>() }
    val useSize       = remember { mutableStateOf("0B") }
    // Keyed on the list size, so it reruns when records are added or removed but not when an entry
    // is replaced. For example, records of 1024 and 2048 bytes give a total of 3072, which is
    // passed to byteToFitMemorySize with 1.
    LaunchedEffect(noteCloudList.size) {
        // Sum the loaded records; with no records yet, ask the server for the used size
        if (noteCloudList.isNotEmpty()) {
            var totalSize = 0L
            noteCloudList.forEach {
                totalSize += it.size
            }
            useSize.value = byteToFitMemorySize(totalSize, 1)
        } else {
            // The server value is read only when the list is empty, for example before the records
            // arrive or after the last one is deleted; first() takes a single value.
            useSize.value = byteToFitMemorySize(getNoteCloudStorageUseSize().first(), 1)
        }
    }

    LaunchedEffect(Unit) {
        // Only the first page of up to 200 records is requested, so the summed size in the effect
        // above covers at most those records.
        // Newest first, as SortedNoteCloudFlow sorts them.
        SortedNoteCloudFlow(getNoteCloudRecordList(1, 200))
            .onStart { loadingState.value = DialogData(true, "加载中...") }
            .onCompletion { loadingState.value = DialogData() }
            .collectLatest { noteCloudList.addAll(it) }
    }
    // Each tap builds a new TipDialog. Nothing runs until its confirm button calls the download
    // launcher.
    val downloadClick: (NoteCloudRecord) -> Unit = { noteCloudRecord ->
        TipDialog(
            context,
            "是否下载云端笔记",
            rightStr = "下载"
        ).also {
            it.setOnConfirmClickListener(
                DownloadNoteLauncher(
                    coroutineScope,
                    context,
                    noteCloudRecord,
                    folderId,
                    loadingState
                )
            )
        }.show()
    }
    // The launcher receives the list and the row index together with the record.
    val deleteClick: (Int, NoteCloudRecord) -> Unit = { index, itemData ->
        TipDialog(
            context,
            "是否删除云端笔记 ${itemData.file_name}",
            rightStr = "删除"
        ).also {
            it.setOnConfirmClickListener(DeleteNoteCloudLauncher(coroutineScope, itemData, loadingState, noteCloudList, index))
        }.show()
    }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar   = {
            Box(
                Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .height(pxToDp(actionBarHeight))
            ) {
                Image(
                    painter            = painterResource(id = (R.drawable.module_note_icon_fh)),
                    contentDescription = "返回",
                    modifier           = Modifier
                        .statusBarsPadding()
                        .padding(start = 15.dp)
                        .align(Alignment.CenterStart)
                        .click(true) { onBack() }
                        .padding(6.dp),
                    colorFilter        = ColorFilter.tint(color333333)
                )
                Text(
                    text       = "我的空间",
                    modifier   = Modifier.align(Alignment.Center),
                    color      = color333333,
                    fontSize   = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                Divider(
                    modifier  = Modifier.align(Alignment.BottomCenter),
                    thickness = 2.dp,
                    color     = Color.Black.copy(alpha = 0.04f)
                )
            }
        },
        containerColor = Color.White,
        content        = { paddingValues ->
            Box(
                Modifier
                    .padding(paddingValues)
                    .padding(top = 20.dp)
                    .fillMaxSize()
                    .background(Color.White)
            ) {
                // The 100MB limit is fixed text; only the used amount comes from state.
                Text(
                    text       = "已使用：${useSize.value}/100MB",
                    modifier   = Modifier.padding(start = 15.dp),
                    color      = color999999,
                    fontSize   = 12.sp,
                    fontWeight = FontWeight.Medium
                )
                Box(Modifier.padding(top = 6.dp)) {
                    NoteCloudListContent(noteCloudList, downloadClick, deleteClick)
                }
            }
        }
    )
    // Cancel resets loadingState to the default DialogData(), the same value the initial load sets
    // when it completes.
    if (loadingState.value.show) {
        LoadingDialog(
            file              = loadingState.value.file as String,
            onCancelClick     = { loadingState.value = DialogData() },
            dialogProperties  = DialogProperties(
                dismissOnBackPress      = true,
                dismissOnClickOutside   = true,
                usePlatformDefaultWidth = false,
            )
        )
    }
}
