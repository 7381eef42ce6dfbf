/*
 * Wraps NoteDao for notes and their outline (table of contents) entries: it saves note pages with
 * empty layers dropped, serves the note list with a placeholder at its head, toggles a layout flag
 * stored in MMKV, and imports PDF files as new notes, asking for a password and retrying when one
 * is needed. When pages are inserted or deleted it also moves outline page numbers. Outline
 * pageNum counts from 1, while page positions and clickIndex count from 0. Most writes run inside
 * launch coroutines, but createOutline and updateOutline write to the DAO on the caller's thread
 * and also replace the Compose MutableState list they are given, so the UI and the database change
 * together.
 */
package com.sy.module_layer_note.model

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.torvato.lib_base.utils.MmkvUtils
import com.sy.module_layer_note.activity.NoteEditActivity
import com.sy.module_layer_note.compose.outline.OutlineData
import com.sy.module_layer_note.compose.outline.formatOutlineData
import com.sy.module_layer_note.db.NoteDao
import com.sy.module_layer_note.db.NoteDatabase
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.db.dbsheet.Outline
import com.sy.module_layer_note.func_extension.MaterialItem
import com.sy.module_layer_note.func_extension.PdfLoadState
import com.sy.module_layer_note.func_extension.findAbsolutePath
import com.sy.module_layer_note.func_extension.getCoverState
import com.sy.module_layer_note.func_extension.getFileName
import com.sy.module_layer_note.func_extension.getNotePdfFolder
import com.sy.module_layer_note.func_extension.getPaperState
import com.sy.module_layer_note.func_extension.loadPdf
import com.sy.module_layer_note.func_extension.pdfToNote
import com.sy.module_layer_note.layer.PvsLayer
import com.sy.module_layer_note.mvvm.viewmodel.BaseViewModel2
import com.sy.module_layer_note.newui.dialog.AddPageType
import com.sy.module_layer_note.newui.state.NoteEditorViewState
import com.zenvatro.modulepdf.dialog.PwdDialog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import com.sy.module_layer_note.layer.type.LayerType

/**
 * 笔记相关的 viewmodel
 */
class NoteDbViewModel(val noteDao: NoteDao) : BaseViewModel2() {

    /**
     * The single lazily built placeholder that loadAllNote puts in front of the real notes, so
     * every emission holds this same object at index 0.
     */
    private val emptyNoteInfo: NoteInfo by lazy {
        NoteInfo(
            noteName = "module_note_aa_pic_cjbj"
        )
    }

    /*<editor-fold desc="对数据库操作的封装">*/
    /**
     * 更新数据
     */
    @Synchronized
    fun updateNoteInfo(
        noteInfo: NoteInfo?,
        layerList: List<PvsLayer>,
        pagePosition: Int,
        updateCallback: () -> Unit
    ) = launch {
        // @Synchronized locks only while the coroutine is being started; the DAO work inside it
        // runs after the lock is released.
        LogUtils.d("更新保存笔记信息 $pagePosition  ${layerList.map { it.layerInfo.layerId }}")
        // Any exception thrown while saving is caught here, and updateCallback runs on both
        // success and failure, so the caller is always notified but cannot tell whether the save
        // worked.
        runCatching {
            noteInfo?.apply {
                // pageList is replaced by a copy in which only index pagePosition gets the
                // filtered layer infos; if pagePosition is out of range, set throws, nothing is
                // saved, and onFailure still runs the callback.
                pageList = pageList.toMutableList().apply {
                    // 过滤掉没有内容的图层（1 图片，2 文字，4 路径，5 形状）
                    val filterData = layerList.filter {
                        // Any layer type not listed below is kept even when it has no content.
                        when (it.layerInfo.layerType) {
                            LayerType.IMAGE -> {
                                // An image layer is kept when it has either a file path or a uri;
                                // only when both are empty is it dropped.
                                !(it.layerInfo.imageLayerInfo.imgPath.isEmpty() &&
                                        it.layerInfo.imageLayerInfo.uri.isEmpty())
                            }

                            LayerType.TEXT -> it.layerInfo.textLayerInfo.text.isNotEmpty()
                            LayerType.PEN -> it.layerInfo.pathLayerInfo.pathList.isNotEmpty()
                            LayerType.SHAPE -> it.layerInfo.shapeLayerInfo.pathList.isNotEmpty()
                            else -> true
                        }
                    }.map { layer -> layer.layerInfo }
                    set(pagePosition, filterData.toMutableList())
                }
                modifyTime = System.currentTimeMillis()
                // The id returned by the insert is written back onto the same object, so later
                // saves of this NoteInfo carry that id.
                noteId = noteDao.insertNoteInfo(this)
            }
        }.onSuccess {
            updateCallback()
        }.onFailure {
            updateCallback()
        }
    }

    /**
     * 更新数据
     */
    @Synchronized
    fun updateNoteInfo(
        noteInfo: NoteInfo?,
        onUpdate: () -> Unit = {}
    ) = launch {
        LogUtils.d("更新保存所有笔记信息")
        noteInfo?.apply {
            // Unlike the overload above, this one has no runCatching, and onUpdate is skipped
            // entirely when noteInfo is null.
            noteId = noteDao.insertNoteInfo(this)
            onUpdate()
        }
    }

    /** The material server's note covers, empty until they arrive or when it cannot be reached. */
    fun getNoteCovers(): StateFlow<List<MaterialItem>> = getCoverState(this)

    /** The material server's papers of every paper category, one category's list at a time. */
    fun getNotePapers(): StateFlow<List<MaterialItem>> = getPaperState()

    /**
     * 加载笔记信息
     */
    fun loadAllNote(): LiveData<List<NoteInfo>> = noteDao.loadAllNoteInfos()
        .map { noteList ->
            noteList.toMutableList().apply {
                // Prepends the placeholder, so two stored notes produce a three-item list with the
                // placeholder first.
                add(0, emptyNoteInfo)
            }
        }
        .onEmpty {
            // onEmpty runs only when the upstream flow completes without emitting anything; in
            // that case the list holds just the placeholder.
            LogUtils.d("查询笔记数据: 为空")
            val emptyMap = mutableListOf<NoteInfo>()
            emptyNoteInfo.run {
                emptyMap.add(0, this)
            }
            emit(emptyMap)
        }
        .asLiveData()

    /**
     * MMKV key for the layout flag; every read here defaults to true when nothing has been saved
     * yet.
     */
    private val keyLayoutManager = "KEY_LAYOUTMANAGER"

    /**
     * 根据事件是否来自用户：false 读取已保存的布局设置并发送，true 将布局设置取反后保存并发送
     */
    fun exchangeLayoutManager(fromUser: Boolean) = flow<Boolean> {
        if (fromUser) {
            LogUtils.d("exchangeLayoutManager: 事件来自用户:$fromUser")
            // Toggles the stored value: when it is true or absent, false is saved and emitted; on
            // the next user event, true is saved and emitted.
            val newValue = !(MmkvUtils.get(keyLayoutManager, true))
            MmkvUtils.save(keyLayoutManager, newValue)
            emit(newValue)
        } else {
            LogUtils.d("exchangeLayoutManager: 事件来自用户:$fromUser")
            val mmkvValue = MmkvUtils.get(keyLayoutManager, true)
            emit(mmkvValue)
        }
    }.onEmpty {
        LogUtils.d("exchangeLayoutManager: 数据源为空,提供默认数据")
        val mmkvValue = MmkvUtils.get(keyLayoutManager, true)
        emit(mmkvValue)
    }

    fun deleteNote(currentNoteInfo: NoteInfo) = launch {
        // The DAO result -1 is treated as failure; the note's outline rows are cleared only after
        // the note itself was deleted.
        if (-1 != noteDao.deleteNoteInfo(currentNoteInfo)) {
            noteDao.deleteOutlineByNoteId(currentNoteInfo.noteId)
            ToastUtils.showShort("成功删除：${currentNoteInfo.noteName}")
        } else {
            ToastUtils.showShort("删除失败")
        }
    }

    /**
     * 根据笔记ID获取笔记数据
     * @param noteId 笔记ID
     * @return 笔记数据Flow
     */
    fun loadNoteById(noteId: Long): Flow<NoteInfo> {
        return noteDao.loadNoteById(noteId)
    }

    /**
     * 根据笔记ID获取目录数据
     * @param noteId 笔记ID
     * @return 目录数据列表Flow
     */
    fun loadOutlines(noteId: Long): Flow<List<Outline>> {
        return noteDao.getOutlinesByNoteId(noteId)
    }

    /**
     * 导入PDF文件为笔记
     * @param uriStr PDF文件的URI字符串
     * @param loadPdfPwd PDF文件的密码
     * @param context 上下文
     * @param folderId 文件夹ID
     * @param needToOpenNote 是否需要打开笔记
     * @param onLoadFinish 加载完成回调
     */
    fun openPdf(
        context: Context,
        uriStr: String,
        loadPdfPwd: String = "",
        folderId: Long = -1,
        needToOpenNote: Boolean = false,
        onLoadFinish: (Boolean) -> Unit = {}
    ) {
        // 使用IO调度器执行PDF加载操作，避免阻塞主线程
        launch(Dispatchers.IO) {
            // 解析URI
            val uri = Uri.parse(uriStr)
            // 尝试获取PDF文件的绝对路径
            var importFilePath = uri.findAbsolutePath(context)
            // 如果无法直接获取绝对路径，则在笔记PDF目录中创建文件路径
            if (importFilePath.isEmpty()) {
                // When the uri cannot be resolved to a file path, a path is built in the note PDF
                // folder from the uri's file name, and that path is passed to loadPdf.
                importFilePath = File(context.getNotePdfFolder(), uri.getFileName()).absolutePath
            }
            // 加载PDF文件并处理加载状态
            uri.loadPdf(context, importFilePath, loadPdfPwd).onStart {
                // 记录加载开始
                LogUtils.d("ImportPdf: $importFilePath")
            }.collect { state ->
                // 根据不同的加载状态进行相应处理
                when (state) {
                    // PDF总页数统计完成
                    is PdfLoadState.CountAllPage -> {
                        // Collection happens on Dispatchers.IO, so every state below, including
                        // onLoadFinish, is handled off the main thread unless stated otherwise.
                        LogUtils.d("ImportPdf: PDF总页数${state.count}")
                    }

                    // PDF单页信息加载完成
                    is PdfLoadState.Page -> {
                        // pageNum is 0-based; the log adds 1 so that the first page shows as page
                        // 1.
                        LogUtils.d("ImportPdf: PDF第${state.pageNum + 1}页，${state.pageInfo.path}")
                    }

                    // 整个PDF加载完成，准备转换为笔记
                    is PdfLoadState.Complete -> {
                        // The note is named after the chosen path without its extension, for
                        // example report.pdf becomes report, and its parent folder is folderId,
                        // which defaults to -1.
                        LogUtils.d("ImportPdf: PDF加载完成，总共${state.pdfPageList.size}页")
                        // 将PDF页面信息转换为笔记数据结构
                        val noteInfo = context.pdfToNote(
                            File(importFilePath).nameWithoutExtension,
                            state.pdfPageList
                        )
                        // 设置父文件夹ID
                        noteInfo.parentFolderId = folderId
                        // 将笔记信息保存到数据库并获取生成的ID
                        noteInfo.noteId =
                            NoteDatabase.getInstance(context).noteDao().insertNoteInfo(noteInfo)
                        // 根据需要打开笔记编辑界面
                        if (needToOpenNote) {
                            // The editor is started from the passed context with the note's new id
                            // and NOTE_EDITING set to false; this happens only after the insert
                            // has returned that id.
                            Intent(context, NoteEditActivity::class.java).apply {
                                action = "layer.note.action.edit"
                                putExtra("NOTE_ID", noteInfo.noteId)
                                putExtra("NOTE_EDITING", false)
                            }.also {
                                context.startActivity(it)
                            }
                        }
                        // 通知加载完成
                        onLoadFinish(true)
                    }

                    is PdfLoadState.Error -> {
                        LogUtils.d("ImportPdf: PDF加载失败，${state.throwable.message}")

                        // Errors are told apart only by substrings of the exception message; an
                        // error whose message is null falls through to the last branch.
                        if (state.throwable.message?.contains("password required") == true) {
                            //启动密码输入对话框
                            launch(Dispatchers.Main) {
                                val pwdDialog = PwdDialog(context)
                                pwdDialog.setOnConfirmClick { loadPdfPwd ->
                                    LogUtils.d("ImportPdf: 已输入密码")
                                    openPdf(
                                        context,
                                        uriStr,
                                        loadPdfPwd,
                                        folderId,
                                        needToOpenNote,
                                        onLoadFinish
                                    )
                                }
                                pwdDialog.show()
                            }
                        } else if (state.throwable.message?.contains("Cannot decrypt PDF, the password is incorrect") == true) {
                            // A wrong password ends the import with false and does not show the
                            // dialog again.
                            ToastUtils.showShort("密码错误")
                            onLoadFinish(false)
                        } else {
                            // 加载失败，通知错误
                            onLoadFinish(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Called after a page is deleted: clickIndex is that page's 0-based index, so outline entries
     * on page clickIndex + 1 are removed and entries on later pages move back by one. For example,
     * deleting index 2 removes the entries on page 3 and turns pages 4 and 5 into 3 and 4.
     */
    fun deletePageOutline(noteId: Long, clickIndex: Int) = launch {
        val loadOutlineList = noteDao.loadOutlinesByNoteId(noteId)
        // formatOutlineData groups the flat rows into top-level entries, each with its own child
        // list; only the top-level pageNum values are compared below.
        val formatOutlineList = formatOutlineData(loadOutlineList, false, emptyList())
        val removeList = formatOutlineList.toMutableList()
        val decrementList = mutableListOf<Outline>()
        var removeIndex = -1

        // 步骤1：查找要操作的主目录索引
        formatOutlineList.forEachIndexed { index, outlineData ->
            when {
                // If several top-level entries share this page, the last matching index is the one
                // removed.
                clickIndex + 1 == outlineData.outline.pageNum -> {
                    // 找到要删除的主目录节点
                    removeIndex = index
                }

                // A later top-level entry and all of its children are lowered by one, whatever the
                // children's own page numbers are.
                outlineData.outline.pageNum > clickIndex + 1 -> {
                    // 处理需要页码递减的主目录及其子目录
                    decrementList.addAll(
                        outlineData.child.toMutableList().apply {
                            add(outlineData)
                        }.map { item ->
                            item.outline.apply {
                                // apply changes the loaded Outline objects in place, so the list
                                // passed to updateOutlines already holds the new page numbers.
                                pageNum -= 1
                            }
                        }
                    )
                }
            }
        }

        // 步骤2：执行删除操作
        if (removeIndex >= 0) {
            // The removed entry is taken out of a copy; formatOutlineList keeps the indices that
            // were found in step 1.
            val removeOutline = removeList.removeAt(removeIndex)
            // 删除主目录及其所有子目录
            removeOutline.child.toMutableList().apply {
                add(removeOutline)
            }.map { item ->
                item.outline
            }.let {
                // The deleted rows are never in decrementList, because the first matching when
                // branch stops the second one from also running for the same entry.
                noteDao.deleteOutlines(it)
            }
        }

        // 步骤3：批量更新页码
        noteDao.updateOutlines(decrementList)

    }

    /**
     * Called after a page is added. For example, with 5 pages and currentPage 1, startIndex is 2,
     * so every top-level entry on page 2 or later, along with its children, moves forward one
     * page.
     */
    fun insertPageOutline(
        noteId: Long,
        addPageType: AddPageType,
        viewState: NoteEditorViewState
    ) = launch {
        // Replacing a page keeps the page count, and appending adds a page after every existing
        // outline entry, so neither case shifts anything.
        if (
            addPageType == AddPageType.ReplaceCurrent ||
            addPageType == AddPageType.InsertLastPage
        ) {
            // 如果是替换当前页面或插入最后一页，则不需要对目录进行任何操作
            return@launch
        }
        // The pager already shows the inserted page, so currentPage is its index. When it is the
        // last page, no outline comes after it.
        if (viewState.currentPage == viewState.allPageCount - 1) {
            // 如果新插入的是最后一页，则不需要进行页码的递增或递减操作
            return@launch
        }

        // 起始页码（从1开始）：新插入页（当前页）的页码，原在此页及之后的大纲都后移一页
        val startIndex = viewState.currentPage + 1

        // 加载大纲数据
        val loadOutlineList = noteDao.loadOutlinesByNoteId(noteId)
        // 格式化大纲数据
        val formatOutlineList = formatOutlineData(loadOutlineList, false, emptyList())
        // 筛选需要更新页码的大纲项
        val updateList = formatOutlineList.toMutableList()
            .filter {
                // 筛选页码大于等于起点索引的项
                it.outline.pageNum >= startIndex
            }
            // 将子项转换为列表并加入当前项
            .flatMap { data ->
                data.child.toMutableList()
                    .apply { add(data) }
            }
            // 处理每个大纲项，更新其页码
            .map { item ->
                item.outline.apply {
                    // 将页码加一
                    pageNum += 1
                }
            }

        // 更新页码
        noteDao.updateOutlines(updateList)
    }

    /**
     * These three wrappers only start the DAO call in a coroutine and return its Job; they add no
     * other logic.
     */
    fun deleteOutlines(deleteOutlineList: List<Outline>) = launch {
        noteDao.deleteOutlines(deleteOutlineList)
    }

    fun updateOutlines(moveList: List<Outline>) = launch {
        noteDao.updateOutlines(moveList)
    }

    fun clearAllOutlineByNoteId(noteId: Long) = launch {
        noteDao.clearAllOutlineByNoteId(noteId)
    }

    /**
     * 创建新的大纲条目或子条目。
     *
     * @param noteInfo 当前笔记信息。
     * @param outline 要创建的大纲条目。
     * @param outlineList 大纲列表的状态容器。
     */
    fun createOutline(
        noteInfo: NoteInfo,
        outline: Outline,
        outlineList: MutableState<List<OutlineData>>
    ) {
        // 设置大纲条目的笔记ID
        outline.noteId = noteInfo.noteId
        // 插入新的大纲条目并获取其ID
        val outlineId = noteDao.insertOutline(outline)
        // 对于新创建的条目，更新其ID（默认为0）
        if (outline.outlineId == 0L) {
            // A caller-supplied non-zero outlineId is kept as it is; only a new entry (id 0) takes
            // the id returned by the insert.
            outline.outlineId = outlineId
        }
        // 如果存在父条目ID，则创建为子条目
        if (outline.parentOutlineId != -1L) {
            // 查找父条目
            val parentOutline = outlineList.value.find {
                // The parent is searched for only among top-level entries; if it is not found, the
                // row is still inserted but the displayed list stays unchanged.
                it.outline.outlineId == outline.parentOutlineId
            }
            if (parentOutline != null) {
                // 获取父条目的索引
                val pi = outlineList.value.indexOf(parentOutline)
                // 创建新的条目列表
                val list = outlineList.value.toMutableList()
                // 获取父条目的子条目列表并添加新条目
                val childList = parentOutline.child.toMutableList()
                // The child is appended at the end of the parent's children without sorting, and
                // the parent is replaced by a copy so that the state's value changes.
                childList.add(OutlineData(outline, emptyList()))
                // 更新父条目，添加新的子条目
                val newParentOutline = parentOutline.copy(
                    child = childList
                )
                // 更新列表中的父条目
                list[pi] = newParentOutline
                // 更新大纲列表
                outlineList.value = list
            }
            // Child entries always return here, so they never reach the top-level sort below.
            return
        }
        // 对于主条目，添加到列表后按页码排序
        val list = outlineList.value.toMutableList()
        list.add(OutlineData(outline, emptyList()))
        // sortBy is stable, so a new entry on a page that already has entries lands after them.
        list.sortBy { it.outline.pageNum }
        outlineList.value = list
    }

    /**
     * 更新大纲条目。
     *
     * @param outline 要更新的大纲条目。
     * @param childOutline 要更新的子大纲条目。
     * @param outlineList 大纲列表的状态容器。
     */
    fun updateOutline(
        outline: OutlineData,
        childOutline: OutlineData?,
        outlineList: MutableState<List<OutlineData>>
    ) {
        // The entry in the state list is found by outlineId; if it is absent, no DAO write
        // happens, and only the sort at the end runs.
        val mainOutline = outlineList.value.find {
            it.outline.outlineId == outline.outline.outlineId
        }
        if (mainOutline != null) {
            val mainPi = outlineList.value.indexOf(mainOutline)
            if (childOutline != null) {
                // The child is searched for in the passed outline's children, not in the state's
                // copy; it must be there, because otherwise childPi is -1 and the assignment
                // throws.
                val updateChild = outline.child.find {
                    it.outline.outlineId == childOutline.outline.outlineId
                }
                val childPi = outline.child.indexOf(updateChild)
                val list = outlineList.value.toMutableList()
                val childList = outline.child.toMutableList()
                childList[childPi] = childOutline
                val newParentOutline = outline.copy(
                    child = childList
                )
                list[mainPi] = newParentOutline
                outlineList.value = list
                // Only the changed child row is written to the DAO; the parent row is not updated.
                noteDao.updateOutline(childOutline.outline)
            } else {
                val list = outlineList.value.toMutableList()
                list[mainPi] = outline
                outlineList.value = list
                // The main entry is written and then every one of its children, so page changes
                // made to the whole group reach the database.
                noteDao.updateOutline(outline.outline)
                noteDao.updateOutlines(outline.child.map { it.outline })
            }
        }
        // The list is sorted again by page in every case, so that an edited page number moves the
        // entry to its new place.
        val list = outlineList.value.toMutableList()
        list.sortBy { it.outline.pageNum }
        outlineList.value = list
    }

}
