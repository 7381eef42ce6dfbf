/*
 * Shows a dialog that either edits an existing outline entry or collects a title for a new one,
 * and returns the result through onCreate or onUpdate. The caller opens it by setting show's flag
 * to true and picks the mode through the file, file1, file2 and tag slots. The typed title sits in
 * remembered state, while the mode, page number and objects to save are worked out again on each
 * recomposition. Every exit hides the keyboard first and then resets show to a new DialogData.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties

import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.CommonTipsDialog
import com.sy.module_layer_note.compose.common.CustomTextField
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.color3E60A2
import com.sy.module_layer_note.compose.common.colorF4F4F4
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.db.dbsheet.Outline

import kotlinx.coroutines.launch

/**
 * show is both input and output: its slots select the mode, and writing a new DialogData to it
 * closes the dialog.
 */
@Composable
fun CreateOutlineDialog(
    show: MutableState<DialogData>,
    onCreate: (outline: Outline) -> Unit,
    onUpdate: (original: OutlineData, target: OutlineData?) -> Unit,
) {
    // May be null; the close paths then hide nothing, the launched job ends at once, and the state
    // reset still runs.
    val soft = LocalSoftwareKeyboardController.current

    val coroutineScope = rememberCoroutineScope()

    val maxLength = remember {
        60
    }

    // Everything below, the remembered title included, exists only while this flag is true, so
    // reopening starts again from the initial title.
    if (show.value.show) {
        val outline = show.value.file as? Outline
        val outlineData = show.value.file1 as? OutlineData
        val sendOutlineData = show.value.file2 as? OutlineData

        //判断大纲弹窗的功能
        //create - 修改已有大纲
        //isSameLevel - 添加同级大纲
        //isSubLevel - 添加子级大纲
        val create = outline == null && outlineData != null
        // An anchor outline with tag null means same level, and with tag true means child level;
        // any other combination that is not edit mode falls to the else branch below.
        val isSameLevel = outline != null && show.value.tag == null
        val isSubLevel = outline != null && show.value.tag == true

        // Example: adding a child under an Outline whose pageNum is 5 gives 5; in edit mode the
        // page always comes from file1's outline, even when file2 is set.
        val pageNum = when {
            create -> {
                outlineData?.outline?.pageNum ?: 1
            }

            isSameLevel -> {
                outline?.pageNum ?: 1
            }

            isSubLevel -> {
                outline?.pageNum ?: 1
            }

            else -> {
                // Reached only outside the edit and anchor modes, so the caller must put the page
                // number into tag as an Int there.
                show.value.tag as Int
            }
        }

        // In edit mode the dialog works on a copy, taking file2 over file1, so the title and time
        // written on confirm stay off the caller's top outline. In the other modes this blank
        // value is built, but confirm never reads it.
        val createOutlineOrUpdate = if (create) {
            val temp =
                sendOutlineData ?: outlineData!!

            temp.copy(outline = temp.outline.copy(), child = temp.child.map { it.copy() })
        } else {
            OutlineData(
                Outline(
                    outlineTitle = "",
                    pageNum = pageNum,
                    modifyTime = System.currentTimeMillis()
                ),
                emptyList()
            )
        }

        // For same and child level this is the anchor Outline itself, not a copy; otherwise a
        // blank Outline on pageNum is built. Both values here are rebuilt on each recomposition
        // with a fresh modifyTime.
        val outline1 = if (isSubLevel || isSameLevel) {
            outline!!
        } else {
            Outline(
                outlineTitle = "",
                pageNum = pageNum,
                modifyTime = System.currentTimeMillis()
            )
        }

        // The initial value is read once, when this block enters composition. It is the copy's
        // title when editing, the anchor's title in the anchor modes, and empty for a plain add.
        val inputNameText = remember {
            mutableStateOf(
                if (create) {
                    createOutlineOrUpdate.outline.outlineTitle
                } else {
                    outline1.outlineTitle
                }
            )
        }


        val title = if (create) {
            "修改大纲"
        } else {
            if (isSubLevel) {
                "添加子级大纲"
            } else if (isSameLevel) {
                "添加同级大纲"
            } else {
                "添加大纲"
            }
        }
        CommonTipsDialog(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color.White,
                    shape = RoundedCornerShape(12.dp)
                ),
            onDismissRequest = {
                coroutineScope.launch {
                    // invokeOnCompletion resets show only after the hide job ends, so the keyboard
                    // is asked to hide before the dialog leaves composition.
                    soft?.hide()
                }
                    .invokeOnCompletion {
                        show.value = DialogData()
                    }
            },
            properties = DialogProperties(
                dismissOnClickOutside = true
            ),
            title = {
                Text(
                    text = title,
                    fontSize = 16.sp,
                    color = color333333,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier
                        .padding(top = 27.dp)
                        .align(Alignment.CenterHorizontally)
                )
            },
            message = {
                Spacer(modifier = Modifier.height(26.dp))
                CustomTextField(
                    text = inputNameText.value,
                    onValueChange = {
                        inputNameText.value = if (it.length > maxLength) {
                            // Over-long input is cut, not rejected: a pasted 75-character string
                            // keeps its first 60 characters.
                            it.substring(0, maxLength)
                        } else {
                            it
                        }
                    },
                    onDownClick = {},
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(44.dp)
                        .padding(horizontal = 20.dp)
                        .background(
                            colorF4F4F4,
                            shape = CircleShape
                        ),
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    contentPadding = PaddingValues(horizontal = 26.dp, vertical = 15.dp),
                    textStyle = TextStyle(
                        color = color333333,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    ),
                    topRightIcon = {
                        if (inputNameText.value.isNotEmpty()) {
                            // Shown only while there is text; size sets a 32dp touch area, and the
                            // inner 8dp padding draws the icon smaller inside it.
                            Image(
                                painter = painterResource(R.drawable.module_note_ic_sc),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(end = 4.dp)
                                    .size(32.dp)
                                    .click {
                                        inputNameText.value = ""
                                    }
                                    .padding(8.dp)
                            )
                        }
                    }
                )

                Spacer(modifier = Modifier.height(14.dp))
                Text(
                    "页码$pageNum",
                    fontSize = 12.sp,
                    color = color333333,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier
                        .padding(start = 30.dp)
                )
                Spacer(modifier = Modifier.height(20.dp))
            },
            bottomButton = {
                Row(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Both buttons take weight 1f, so each gets half the row, and confirm's 12dp
                    // gap comes out of its own half.
                    Text(
                        "取消",
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        color = color333333,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .wrapContentHeight()
                            .weight(1f)
                            .background(
                                colorF4F4F4,
                                shape = CircleShape
                            )
                            .click {
                                // Closes like a dismiss and calls neither callback.
                                coroutineScope.launch {
                                    soft?.hide()
                                }
                                    .invokeOnCompletion {
                                        show.value = DialogData()
                                    }
                            }
                            .padding(vertical = 15.dp)
                    )
                    Text(
                        "确认",
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .wrapContentHeight()
                            .weight(1f)
                            .background(
                                color3E60A2,
                                shape = CircleShape
                            )
                            .click {
                                // Returns before the close code, so the dialog stays open; only an
                                // empty string is refused, and a title of spaces passes.
                                if (inputNameText.value.isEmpty()) {
                                    ToastUtils.showShort("请输入大纲标题")
                                    return@click
                                } else {
                                    if (create) {
                                        createOutlineOrUpdate.outline.outlineTitle = inputNameText.value
                                        createOutlineOrUpdate.outline.modifyTime =
                                            System.currentTimeMillis()

                                        // Without file2, the edited copy of file1 is the whole
                                        // result. Its children are moved to the parent's pageNum
                                        // and re-stamped, then it is sent with null as the second
                                        // argument.
                                        if (sendOutlineData == null) {
                                            createOutlineOrUpdate.child.forEach {
                                                it.outline.pageNum = pageNum
                                                it.outline.modifyTime = System.currentTimeMillis()
                                            }
                                            onUpdate(
                                                createOutlineOrUpdate,
                                                null
                                            )
                                        } else {
                                            // With file2, file1 goes first, unchanged, and the
                                            // edited copy of file2 goes second.
                                            onUpdate(
                                                outlineData!!,
                                                createOutlineOrUpdate
                                            )
                                        }

                                    } else {
                                        // In the anchor modes this writes the new title and page
                                        // onto the anchor Outline object itself before onCreate
                                        // receives it.
                                        outline1.outlineTitle = inputNameText.value
                                        outline1.pageNum = pageNum
                                        onCreate(outline1)
                                    }
                                }

                                // Reached only after a callback ran, because the empty-title case
                                // returned earlier.
                                coroutineScope.launch {
                                    soft?.hide()
                                }
                                    .invokeOnCompletion {
                                        show.value = DialogData()
                                    }
                            }
                            .padding(vertical = 15.dp)
                    )
                }

                Spacer(modifier = Modifier.height(17.dp))
            }
        )
    }
}
