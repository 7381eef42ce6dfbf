/*
 * Packs a note into a zip and uploads it to cloud storage, and turns a downloaded zip back into a
 * new local note. Upload runs in order: login check, exportToZip, a quota check against the used
 * size, BSUpload.upload, then adding or updating the cloud record. Failures come out as values
 * (UploadCloudState.Fail or non-success BSUploadState) in the same Flow<Any?>, so collectors must
 * check each emission's type. Download fetches the zip, checks every entry stays inside the note
 * folder, unzips, rebinds file paths to the extracted copies, inserts the note, then re-inserts
 * outlines with remapped parent ids.
 */
package com.sy.module_layer_note.func_extension

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.sy.module_layer_note.baishanyun.model.BSUploadState
import com.sy.module_layer_note.baishanyun.upload.BSUpload
import com.sy.module_layer_note.db.NoteDatabase
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.db.dbsheet.Outline
import com.sy.module_layer_note.mvvm.utils.BaseConfigFileProvider
import com.sy.module_layer_note.net.downloadFile
import com.torvato.lib_base.user.UserInfoUtils
import java.io.File
import java.io.IOException
import java.util.zip.ZipFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.toList
import com.sy.module_layer_note.layer.type.LayerType

/**
 * 笔记上传
 */
fun NoteInfo.upload(
    context: Context,
    noteCloudRecord: NoteCloudRecord? = null
): Flow<Any?> {
    // The first stage emits either a File, null from a failed export, or a Fail; the next stage
    // tells them apart by type.
    return checkUserLogin().flatMapConcat { isLogin ->
        if(isLogin){
            // exportToZip emits null instead of throwing, which lands in the "compression failed"
            // branch below.
            exportToZip(context)
        }else{
            flowOf(UploadCloudState.Fail(Exception("请先登录")))
        }
    }.flatMapConcat { file ->
        if(file is File)
            uploadToBaiShanYun(file, noteCloudRecord)
        else if(file is UploadCloudState.Fail)
            flowOf(file)
        else flowOf(UploadCloudState.Fail(Exception("笔记压缩失败")))
    }.catch {
        // Any upstream exception becomes a Fail emission, so the flow completes normally instead
        // of with an error.
        LogUtils.e("笔记上传失败===>${it.message}")
        it.printStackTrace()
        emit(UploadCloudState.Fail(Exception("笔记上传失败")))
    }.onEmpty {
        // If upstream completes without emitting anything, a failure is still emitted so the
        // collector is not left without a result.
        emit(UploadCloudState.Fail(Exception("笔记压缩失败")))
    }.flowOn(Dispatchers.IO)
}

/**
 * 新增或更新笔记的云端记录
 */
private suspend fun NoteInfo.addOrUpdateNoteRecord(
    noteZipFile: File,
    noteZipUrl: String,
    cloudRecordId: String? = null
): Flow<UploadCloudState> {
    // A null or empty id means no earlier cloud record, so a new one is added; otherwise the
    // existing record is updated.
    return if (cloudRecordId.isNullOrEmpty()) {
        addNoteRecord(noteZipFile, noteZipUrl)
    } else {
        updateNoteRecord(noteZipFile, noteZipUrl, cloudRecordId)
    }.flowOn(Dispatchers.IO)
}

private suspend fun NoteInfo.addNoteRecord(
    noteZipFile: File,
    noteZipUrl: String
): Flow<UploadCloudState> {
    return addNoteCloudRecord(noteName, noteZipFile, noteZipUrl).map {
        // The new record is handed on, so a later upload of this note updates it.
        if (it == null) UploadCloudState.Fail(Exception("笔记上传失败"))
        else UploadCloudState.AddSuccess(it)
    }
}

private suspend fun NoteInfo.updateNoteRecord(
    noteZipFile: File,
    noteZipUrl: String,
    cloudRecordId: String
): Flow<UploadCloudState> {
    return updateNoteCloudRecord(
        cloudRecordId,
        noteName,
        noteZipFile,
        noteZipUrl
    ).map {
        // The update call yields only a boolean, so success carries no record.
        if (it) UploadCloudState.UpdateSuccess else UploadCloudState.Fail(Exception("笔记更新失败"))
    }
}

/**
 * 上传笔记到白山云
 */
private suspend fun NoteInfo.uploadToBaiShanYun(
    file: File,
    noteCloudRecord: NoteCloudRecord? = null
): Flow<Any?> {
    // Worked example: if the used size is worth 95 MB, a 6 MB zip exceeds the 5 MB left and the
    // upload is refused before it starts.
    return getNoteCloudStorageUseSize().flatMapConcat {
        // The new file must fit in what is left of the 100 MB.
        if(file.length() > (100.getMB() - it)){
            flowOf(BSUploadState.Fail(Exception("剩余空间不足")))
        }else{
            // Username falls back to an empty string when no user info is present; the existing
            // record's url, if any, is passed along.
            BSUpload.upload(
                file,
                UserInfoUtils.getInstance().userInfoEntity?.username ?: "",
                noteCloudRecord?.url
            )
        }
    }.flatMapConcat {
        // Progress or failure states pass through unchanged; only Success goes on to the record
        // step, with the uploaded url.
        if (it !is BSUploadState.Success) flowOf(it)
        else addOrUpdateNoteRecord(file, it.url, noteCloudRecord?.id)
    }.flowOn(Dispatchers.IO)
}

/**
 * 写入数据并压缩
 */
fun NoteInfo.exportToZip(context: Context): Flow<File?> = flow {
    // Any Exception in packing makes the flow emit null rather than fail.
    try {
        // The note's own JSON is always the first entry of the list.
        val noteInfoFile = this@exportToZip.writeToJsonFile(context)
        val zipFileList = mutableListOf(noteInfoFile)

        // A cover path that does not exist on disk is simply left out.
        val cover = File(this@exportToZip.cover)
        if (cover.exists()) {
            zipFileList.add(cover)
        }

        val outlines = NoteDatabase.getInstance(context).noteDao().loadOutlinesByNoteId(this@exportToZip.noteId)
        var outlineFile: File? = null
        if(outlines.isNotEmpty()){
            // The outline JSON is written only when the note has outlines and is named after the
            // note.
            outlineFile = outlines.writeToJsonFile(context, this@exportToZip.noteName)
            zipFileList.add(outlineFile)
        }
        //PDF类型的笔记,添加其背景图文件
        if (fromPdf) {
            // Pages are flattened into their layers; toList appends the existing paper images to
            // zipFileList rather than making a new list.
            pageList.asFlow().flatMapConcat {
                it.asFlow()
            }.filter {
                //PDF背景
                it.layerType == LayerType.PAPER && File(it.paperLayerInfo.paperImg).exists()
            }.map {
                File(it.paperLayerInfo.paperImg)
            }.toList(zipFileList)
        }
        //获取压缩文件列表
        pageList.asFlow().flatMapConcat {
            it.asFlow()
        }.filter {
                //获取图层图片文件，压缩使用文件列表
                it.layerType == LayerType.IMAGE && File(it.imageLayerInfo.imgPath).exists()
            }.map {
                File(it.imageLayerInfo.imgPath)
            }.toList(zipFileList)

        // The archive is named after the note and written to the zip folder.
        val zipFile = zipFile(
            zipFileList,
            this@exportToZip.noteName,
            getNoteZipFolder(context).absolutePath
        )

        //删除 data json文件
        noteInfoFile.delete()
        // Only the temporary JSON files are removed; covers and layer images are left in place.
        outlineFile?.delete()
        emit(zipFile)
    } catch (t: Exception) {
        t.printStackTrace()
        emit(null)
    }
}.flowOn(Dispatchers.IO)

/**
 * Writes to getNoteFolder/<noteName>.note, so two notes with the same name share this file.
 */
private fun NoteInfo.writeToJsonFile(context: Context): File {
    val json = GsonUtils.toJson(this)
    val noteInfoFile = File(getNoteFolder(context), "${this.noteName}.note")
    noteInfoFile.createOrExistsFile()
    noteInfoFile.writeText(json)
    return noteInfoFile
}

/**
 * True only when destDir resolves inside noteFolder and every entry resolves inside destDir; an
 * entry named "../x" resolves outside and makes it false.
 */
private fun isUnzipWithin(zip: File, noteFolder: File, destDir: File): Boolean {
    return try {
        val base = noteFolder.canonicalFile
        val dest = destDir.canonicalFile
        // File.startsWith compares whole path components, not raw string prefixes.
        if (!dest.startsWith(base)) return false
        ZipFile(zip).use { zipFile ->
            zipFile.entries().toList().all {
                File(dest, it.name).canonicalFile.startsWith(dest)
            }
        }
    } catch (e: IOException) {
        // An unreadable or broken zip counts as unsafe.
        false
    }
}

/**
 * Same as the note JSON but with the .outline extension, which downloadNote uses to find it.
 */
private fun List<Outline>.writeToJsonFile(context: Context, noteName: String): File {
    val json = GsonUtils.toJson(this)
    val noteInfoFile = File(getNoteFolder(context), "${noteName}.outline")
    noteInfoFile.createOrExistsFile()
    noteInfoFile.writeText(json)
    return noteInfoFile
}

/**
 * 下载笔记
 */
fun Context.downloadNote(url: String, folderId: Long = -1): Flow<NoteInfo> = flow {
    val name = url.substring(url.lastIndexOf("/"), url.lastIndexOf("."))
    //删除已存在的同名压缩文件
    File("${getNoteZipFolder(this@downloadNote)}${File.separator}${name}.zip").delete()
    //下载到内部缓存文件目录
    val file = downloadFile("${url}", "${getNoteZipFolder(this@downloadNote)}${File.separator}${name}.zip")
    val unzipDir = File(getNoteFolder(this@downloadNote), name)
    if (file != null && isUnzipWithin(file, getNoteFolder(this@downloadNote), unzipDir)) {
        //解压到内部存储文件目录
        val unzipFile = unzipFile(file, "${unzipDir.absolutePath}")
        if (unzipFile != null) {
            // The first extracted file with the .note extension is taken as the note data.
            val noteInfoFile = unzipFile.firstOrNull {
                it.extension == "note"
            }

            if(noteInfoFile != null){
                val noteInfo = GsonUtils.fromJson(noteInfoFile.readText(), NoteInfo::class.java)

                // The id is cleared before insert; the id returned by insertNoteInfo is set
                // afterwards.
                noteInfo.noteId = 0
                noteInfo.parentFolderId = -1

                val fromCover = File(noteInfo.cover)
                // Files are matched by name containment, so "a.png" would also match "ba.png"; the
                // old cover path is kept when nothing matches.
                val toFileCover = unzipFile.firstOrNull {
                    it.name.contains(fromCover.name)
                }
                noteInfo.cover = toFileCover?.absolutePath ?: noteInfo.cover
                //需要修改背景文件地址,PDF,Image layer
                noteInfo.pageList.flatten().filter {
                    it.layerType == LayerType.IMAGE || (noteInfo.fromPdf && it.layerType == LayerType.PAPER)
                }.forEach { layerInfo ->
                    when (layerInfo.layerType) {
                        LayerType.IMAGE -> {
                            val fromFileImg = File(layerInfo.imageLayerInfo.imgPath)
                            // An image with no match gets an empty path, and its uri is rebuilt
                            // only when a match was found.
                            layerInfo.imageLayerInfo.imgPath = unzipFile.firstOrNull {
                                it.name.contains(fromFileImg.name)
                            }?.absolutePath ?: ""
                            if(layerInfo.imageLayerInfo.imgPath.isNotEmpty()){
                                // The content uri uses the authority packageName +
                                // ".fileProvider".
                                layerInfo.imageLayerInfo.uri = BaseConfigFileProvider.getUriForFile(
                                    this@downloadNote,
                                    packageName+".fileProvider",
                                    File(layerInfo.imageLayerInfo.imgPath)).toString()
                            }
                        }

                        LayerType.PAPER -> {
                            val fromFilePaper = File(layerInfo.paperLayerInfo.paperImg)
                            // A PDF background with no matching file gets an empty path.
                            layerInfo.paperLayerInfo.paperImg = unzipFile.firstOrNull {
                                it.name.contains(fromFilePaper.name)
                            }?.absolutePath ?: ""
                        }

                        else -> {}
                    }
                }

                // Worked example: a count of 2 renames "Plan" to "Plan(2)".
                val duplicateNames = NoteDatabase.getInstance(this@downloadNote).noteDao().countNoteNameSuffix(noteInfo.noteName)
                if (duplicateNames > 0) {
                    noteInfo.noteName = "${noteInfo.noteName}(${duplicateNames})"
                }

                // This replaces the -1 set above; the default folderId is also -1.
                noteInfo.parentFolderId = folderId
                //插入修改时间
                noteInfo.modifyTime = System.currentTimeMillis()
                //插入数据库
                val noteId = NoteDatabase.getInstance(this@downloadNote).noteDao().insertNoteInfo(noteInfo)
                noteInfo.noteId = noteId

                val outlineFile = unzipFile.firstOrNull {
                    it.extension == "outline"
                }
                if(outlineFile != null){
                    val outlines = GsonUtils.fromJson<List<Outline>>(
                        outlineFile.readText(),
                        GsonUtils.getListType(Outline::class.java)
                    )
                    val dao = NoteDatabase.getInstance(this@downloadNote).noteDao()
                    // Each outline gets a new id; children are then pointed at their parents'
                    // new ids.
                    val newIds = outlines.associate {
                        it.noteId = noteId
                        it.modifyTime = noteInfo.modifyTime
                        val oldId = it.outlineId
                        it.outlineId = 0
                        //插入数据库
                        oldId to dao.insertOutline(it).also { id -> it.outlineId = id }
                    }
                    // Worked example: old ids 5 and 7, with 7's parent 5, insert as 12 and 13, so
                    // 7's parent becomes 12; parents not in the map keep their value.
                    outlines.forEach { it.parentOutlineId = newIds[it.parentOutlineId] ?: it.parentOutlineId }
                    // Parent links can only be rewritten after all inserts, since new ids are
                    // known only then.
                    dao.updateOutlines(outlines)
                }

                // Only a fully restored note is emitted; any missing step leaves the flow empty.
                emit(noteInfo)
            }
        }
    }
}.flowOn(Dispatchers.IO)
