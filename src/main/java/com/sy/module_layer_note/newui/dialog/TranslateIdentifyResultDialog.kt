/*
 * Shows a fixed-height modal bottom sheet with the text produced by either a translation or a
 * text-recognition pass, driven entirely by the caller-owned MutableState<DialogData>. The sheet
 * is composed only while the state's show flag is set; its tag picks the title and its file, when
 * it is a String, supplies the text. The close icon and the copy icon both animate the sheet out
 * and then overwrite the state with a fresh DialogData, and a system dismiss overwrites it
 * directly. Copying hands the text to onCopy before the hide animation starts.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.color999999
import com.sy.module_layer_note.compose.common.pxToDp
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.compose.common.EmptyView
import kotlinx.coroutines.launch

/**
 * The caller opens the sheet by writing a DialogData with show set, and learns it closed when the
 * value is replaced by a new DialogData().
 */
@Composable
fun TranslateIdentifyResultDialog(
    show: MutableState<DialogData>,
    onCopy: (String) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val state = show.value
    // Only a tag exactly equal to true selects the translation title; false, null or any other
    // value falls back to the text-recognition title.
    val titleTxt by rememberUpdatedState(
        if (state.tag == true) {
            "翻译"
        } else {
            "文字识别"
        },
    )
    val context = LocalContext.current
    // Sheet takes 605/812 of the screen height
    val sheetHeight =
        (context.resources.displayMetrics.heightPixels * 605 / 812).pxToDp()
    // A null or non-String file becomes the empty string, which both shows the failure view below
    // and disables the copy icon.
    val resultText by rememberUpdatedState((state.file as? String) ?: "")
    if (state.show) {
        // Created inside the show branch, so each opening starts with a new state, and skipping
        // the partial state makes the sheet open straight to full height.
        val sheetState =
            rememberModalBottomSheetState(
                skipPartiallyExpanded = true,
            )
        ModalBottomSheet(
            onDismissRequest = remember(show) {
                {
                    show.value = DialogData()
                }
            },
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(sheetHeight),
            sheetState = sheetState,
            shape =
                RoundedCornerShape(
                    topStart = 20.dp,
                    topEnd = 20.dp,
                ),
            containerColor = Color.White,
            tonalElevation = 8.dp,
            dragHandle = null,
            contentWindowInsets = { WindowInsets(top = 0.dp) },
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 25.dp),
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.module_note_icon_guanbi_tc),
                        contentDescription = "关闭",
                        modifier =
                            Modifier
                                .padding(start = 20.dp)
                                .click(true) {
                                    // The state is reset only after hide() finishes, so the sheet
                                    // animates out before the show branch drops it from
                                    // composition; invokeOnCompletion also runs if the launch is
                                    // cancelled.
                                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                                        show.value = DialogData()
                                    }
                                }
                                .padding(5.dp)
                                .align(Alignment.CenterStart),
                    )
                    Column(
                        modifier = Modifier.align(Alignment.Center),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = titleTxt,
                            color = color333333,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                        )
                        // The subtitle is keyed on the chosen title text, so it appears only in
                        // translation mode.
                        if (titleTxt == "翻译") {
                            Text(
                                text = "目前仅支持英译中",
                                modifier = Modifier.padding(top = 8.dp),
                                color = color999999,
                                fontSize = 12.sp,
                            )
                        }
                    }
                    Image(
                        modifier =
                            Modifier
                                .padding(end = 20.dp)
                                .align(Alignment.CenterEnd)
                                .click(enabled = resultText.isNotEmpty()) {
                                    // The text is handed over before hiding starts, so the copy
                                    // happens even if the hide animation is interrupted.
                                    onCopy(resultText)
                                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                                        show.value = DialogData()
                                    }
                                },
                        painter = painterResource(id = R.drawable.module_note_aa_icon_fuzhi),
                        contentDescription = "复制",
                        colorFilter =
                            ColorFilter.tint(
                                color = if (resultText.isNotEmpty()) Color.Black else Color.Black.copy(alpha = 0.4f),
                            ),
                    )
                }
                // weight(1f) gives the result area whatever height is left between the header row
                // and the bottom spacer inside the fixed sheet height.
                Box(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .padding(top = 12.dp)
                            .weight(1f),
                    contentAlignment = Alignment.Center,
                ) {
                    if (resultText.isEmpty()) {
                        EmptyView("识别失败，请重试。")
                    } else {
                        // Long results scroll within the remaining area instead of stretching the
                        // sheet, which keeps its fixed height.
                        Text(
                            text = resultText,
                            modifier =
                                Modifier
                                    .fillMaxSize()
                                    .padding(horizontal = 20.dp)
                                    .verticalScroll(rememberScrollState()),
                            color = color333333,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
                // Keeps a 28 dp gap below the result area.
                Spacer(modifier = Modifier.height(28.dp))
            }
        }
    }
}
