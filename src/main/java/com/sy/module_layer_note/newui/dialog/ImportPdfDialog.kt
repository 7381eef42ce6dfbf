/*
 * Shows a full-width dialog listing PDF entries loaded off the main thread and returns the checked
 * ones to the caller. Visibility is driven by the caller's showImportPdfDialog, while pdfList,
 * showLoading and refreshData are local state shared between two load effects, the header buttons
 * and the list. One load runs when the dialog enters composition, and another runs each time the
 * refresh row flips refreshData to true. The "添加" button closes the dialog and hands the checked,
 * non-local entries to onAddClick.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zenvatro.modulepdf.entity.PdfInfoEntity
import com.zenvatro.modulepdf.utils.FileUtils
import com.zenvatro.modulepdf.utils.PdfLoadManager
import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.LoadingDialog
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color3E60A2
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.color999999
import com.sy.module_layer_note.compose.common.colorEBF2FF
import com.sy.module_layer_note.compose.common.pxToDp
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * Preview that starts with the dialog already visible.
 */
@Preview
@Composable
private fun ImportPdfDialogPreview() {
    val showImportPdfDialog = remember { mutableStateOf(true) }
    ImportPdfDialog(showImportPdfDialog)
}

/***
 * 导入PDF弹窗
 */
@Composable
fun ImportPdfDialog(
    showImportPdfDialog: MutableState<Boolean>,
    onAddClick: (List<PdfInfoEntity>) -> Unit = {}
) {
    // Returning early drops every remember slot below, so each reopening starts with an empty list
    // and runs the initial load again.
    if (!showImportPdfDialog.value)
        return
    val ctx = LocalContext.current
    // Created once per opening and handed to the lazy list content together with the list state.
    val sfData = remember { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()) }
    val showLoading = remember { mutableStateOf(false) }
    val refreshData = remember { mutableStateOf(false) }
    // A 74% share of the screen height in pixels, e.g. 2000 px gives 1480 px, which is converted
    // to dp for the column height.
    val dialogHeight = ctx.resources.displayMetrics.heightPixels * 0.74f
    val pdfList = remember { mutableStateOf<List<PdfInfoEntity>>(emptyList()) }
    //初始化
    LaunchedEffect(key1 = Unit) {
        // A single dummy emission makes the chain run exactly once; flowOn moves onStart, map and
        // onCompletion to Dispatchers.Default, and only collectLatest runs in the effect's own
        // context.
        flowOf("")
            .onStart { showLoading.value = true }
            .map { PdfLoadManager.loadAllPdf(ctx) }
            .onCompletion { showLoading.value = false }
            .flowOn(Dispatchers.Default)
            .collectLatest { pdfList.value = it }
    }
    //刷新数据
    LaunchedEffect(key1 = refreshData.value) {
        // The effect also starts with the key false on first composition, and this check skips
        // loading in that case.
        if (refreshData.value) {
            // Runs FileUtils.scanFile before loading, so a refresh reads whatever that call leaves
            // behind, then replaces the whole list.
            flowOf("")
                .onStart { showLoading.value = true }
                .map { FileUtils.scanFile(ctx); PdfLoadManager.loadAllPdf(ctx) }
                .onCompletion { showLoading.value = false }
                .flowOn(Dispatchers.Default)
                .collectLatest { pdfList.value = it }
            // Cleared once the list is loaded, so a later tap on the refresh row changes the key
            // again; clearing it before would change the key at once and cancel this load.
            refreshData.value = false
        }
    }
    // With outside taps disabled, back press, "取消" and "添加" are the only ways the dialog closes.
    Dialog(
        onDismissRequest = remember(showImportPdfDialog) { { showImportPdfDialog.value = false } },
        properties = DialogProperties(dismissOnClickOutside = false, usePlatformDefaultWidth = false)
    ) {
        // Padding comes before background, so the white rounded card is inset 24 dp from each
        // screen edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(dialogHeight.pxToDp())
                .padding(horizontal = 24.dp)
                .background(Color.White, RoundedCornerShape(12.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //title
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 23.dp, end = 20.dp, bottom = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "取消",
                    modifier = Modifier
                        .click(onClick = remember(showImportPdfDialog) { cancelClick@{
                            // Closes without calling onAddClick, so any checks made are discarded
                            // with the state.
                            showImportPdfDialog.value = false
                        } })
                        .border(1.dp, color999999, CircleShape)
                        .padding(horizontal = 11.dp, vertical = 5.dp),
                    color = color999999,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(text = "导入PDF", color = color333333, fontSize = 16.sp, fontWeight = FontWeight.Medium)
                Text(
                    text = "添加",
                    modifier = Modifier
                        .click(onClick = remember(showImportPdfDialog, onAddClick) { addClick@{
                            // The filter reads pdfList at tap time, so it sees checks made after
                            // this lambda was remembered.
                            showImportPdfDialog.value = false
                            // Entries with isLocal set are left out even when checked; if nothing
                            // qualifies, onAddClick still receives an empty list.
                            onAddClick.invoke(pdfList.value.filter { !it.isLocal && it.isChecked })
                        } })
                        .background(color3E60A2, CircleShape)
                        .padding(horizontal = 11.dp, vertical = 5.dp),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            }

            // Setting true while a refresh is still running leaves the key unchanged, so repeated
            // taps do not start a second load.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .click(onClick = remember { { refreshData.value = true } })
                    .background(colorEBF2FF)
                    .padding(vertical = 6.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The empty contentDescription gives the icon no spoken label.
                Image(painter = painterResource(id = R.drawable.module_note_icon_xz), contentDescription = "")

                Text(
                    text = "点击刷新",
                    color = color3E60A2,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium
                )
            }

            LazyColumn(
                contentPadding = PaddingValues(top = 10.dp, bottom = 22.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // ImportPdfDialogLazyContent returns a LazyListScope function, which is invoked
                // here with this scope as its receiver.
                ImportPdfDialogLazyContent(pdfList, sfData)(this)
            }
        }
    }
    // Shown over the dialog while either load runs; dismissing it only clears the flag and leaves
    // the load running.
    if (showLoading.value)
        LoadingDialog(
            "加载中...",
            properties = DialogProperties(dismissOnClickOutside = false, usePlatformDefaultWidth = false),
            onDismissRequest = remember { { showLoading.value = false } }
        )
}

/**
 * Returns the current list held by the given state.
 */
internal fun readPdfList(state: MutableState<List<PdfInfoEntity>>): List<PdfInfoEntity> = state.value

/**
 * Replaces the held list wholesale, which recomposes readers of the state.
 */
internal fun writePdfList(state: MutableState<List<PdfInfoEntity>>, list: List<PdfInfoEntity>) {
    state.value = list
}

/**
 * Setting true on the dialog's refreshData state changes the refresh effect's key and starts a
 * rescan.
 */
internal fun setRefreshData(state: MutableState<Boolean>, refresh: Boolean) {
    state.value = refresh
}
