/*
 * Gives the notes module its file locations and file helpers. Each folder getter maps a fixed name
 * under the app's private files directory and makes the directory on every call, so a folder
 * deleted at runtime comes back on the next lookup. The other helpers wrap the Blankj utility
 * library for size conversion, uri to path or display name, zipping and unzipping, and copying a
 * file out to public storage.
 */
package com.sy.module_layer_note.func_extension

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ZipUtils
import java.io.File

/**
 * 应用文件目录下的子目录，不存在时创建
 */
private fun Context.folder(name: String): File =
    File(filesDir, name).also { it.createOrExistsDir() }

/** 笔记数据（.note/.outline 与下载解压的笔记） */
fun getNoteFolder(context: Context): File = context.folder("note")

/** PDF 每页渲染图片的缓存 */
fun getPdfFolder(context: Context): File = context.folder("pdf_cache")

/** 导出与导入的 PDF 文件 */
fun Context.getNotePdfFolder(): File = folder("note_pdf")

/** 解压后的字体文件 */
fun getFontFolder(context: Context): File = context.folder("font")

/** 下载的字体 zip */
fun getFontZipFolder(context: Context): File = context.folder("font_zip")

/** 笔记压缩包（上传与下载） */
fun getNoteZipFolder(context: Context): File = context.folder("note_zip")

/** 下载的贴纸 */
fun getStickerFolder(context: Context): File = context.folder("sticker")

/** 截图 */
fun getScreenShotFolder(context: Context): File = context.folder("screenshot")

/** 页面缩略图 */
fun Context.getNoteCatalogFolder(): File = folder("note_catalog")

fun File.createOrExistsDir(): Boolean = FileUtils.createOrExistsDir(this)

fun File.createOrExistsFile(): Boolean = FileUtils.createOrExistsFile(this)

/**
 * [this] MB 的字节数
 */
fun Int.getMB(): Long = this * 1024L * 1024L

/**
 * 字节数转为合适的单位，如 1536 -> "1.5KB"
 */
fun byteToFitMemorySize(byteSize: Long, precision: Int): String =
    ConvertUtils.byte2FitMemorySize(byteSize, precision)

/**
 * 根据 url 获取 文件名称（不带后缀名称）
 */
fun getUrlName(url: String): String = url.urlName

/**
 * 根据 url 获取 文件名称（带后缀名称）
 */
fun getUrlFullName(url: String): String = url.urlFullName

/**
 * uri 对应的本地文件路径，无法得到时为空字符串
 */
fun Uri.findAbsolutePath(context: Context): String =
    (if (scheme == "file") path?.let { File(it) } else UriUtils.uri2FileNoCacheCopy(this))
        ?.takeIf { it.exists() }?.absolutePath ?: ""

/**
 * uri 的显示文件名，查不到时取路径最后一段
 */
fun Uri.getFileName(): String {
    // Only content uris are queried. The projection has one column, so index 0 is the display
    // name, and use closes the cursor even when moveToFirst finds no row.
    val name = if (scheme == "content") {
        Utils.getApp().contentResolver.query(this, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
    } else null
    // A non-content uri, or a query that found nothing, takes its name from the uri path instead.
    return name ?: FileUtils.getFileName(path ?: "")
}

/**
 * 将 [files] 压缩为 [folderPath] 下的 [name].zip，失败时为 null
 */
fun zipFile(files: List<File>, name: String, folderPath: String): File? {
    // name gets .zip appended: name "n1" in folderPath /x gives /x/n1.zip, and the File is
    // returned only when zipFiles reports success.
    val zip = File(folderPath, "$name.zip")
    return if (ZipUtils.zipFiles(files, zip)) zip else null
}

/**
 * 解压 [zip] 到 [destDirPath]，返回解压出的文件，失败时为 null
 */
fun unzipFile(zip: File, destDirPath: String): List<File>? =
    runCatching { ZipUtils.unzipFile(zip, File(destDirPath)) }.getOrNull()

/**
 * Copies this file into the public [type] folder's [subDir] (e.g. Download/note), and deletes it
 * afterwards when [deleteSource] is set. True when the copy was written.
 */
fun File.moveToPublicDir(context: Context, type: String, subDir: String, deleteSource: Boolean): Boolean = runCatching {
    val dir = File(android.os.Environment.getExternalStoragePublicDirectory(type), subDir).apply { mkdirs() }
    // copyTo throws before the source is touched if the copy fails, so deleteSource never removes
    // a file that was not copied; any exception makes the result false.
    copyTo(File(dir, name), overwrite = true)
    if (deleteSource) delete()
    true
}.getOrDefault(false)
