/*
 * Fetches material lists (fonts, covers, paper, stickers) from a remote material service and
 * downloads or caches their files in local folders. Every request goes through one lazily built
 * Retrofit service, and errors are caught so that failures come out as empty lists. List results
 * are cold Flows, or StateFlows shared in a caller's scope. Download helpers first look for a
 * cached file whose base name matches and only go to the network when none is found. The font list
 * joins server items with local files to fill in each item's fontPath.
 */
package com.sy.module_layer_note.func_extension

import android.content.Context
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.sy.module_layer_note.net.MaterialServices
import com.sy.module_layer_note.net.downloadFile
import com.torvato.lib_base.utils.HostSetting
import java.io.File
import kotlin.io.nameWithoutExtension
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

const val MATERIAL_URL = "http://static.example/api/v1/"
const val PAPER_CATEGORY_ID = "64b8adba02693a5d0a9d544d" //  笔记本分类 id
const val STICKER_CATEGORY_ID = "659f4fcd4499b83a78def757" //  贴纸分类 id
const val COVER_CATEGORY_ID = "659f4fcd4499b83a78def756" //  封面分类 id
const val FONT_CATEGORY_ID = "659f4fcd4499b83a78def755" //  字体分类 id

/**
 * The service is built on first access. Retrofit requires the base URL to end in "/", which
 * MATERIAL_URL does.
 */
val materialServices: MaterialServices by lazy {
    Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(HostSetting.resolve(MATERIAL_URL))
        .build()
        .create(MaterialServices::class.java)
}

/**
 * 根据 名称查找
 */
fun Context.findFontFileByName(fontName: String): File? {
    // The whole file name, extension included, must match. listFiles returns null for a missing or
    // unreadable folder, and isNullOrEmpty turns that into a null result.
    val files = getFontFolder(this).listFiles { file ->
        file.name == fontName
    }
    return if (files.isNullOrEmpty()) null else files[0]
}

/**
 * 返回在线字体设计文件服务器上的字体文件列表
 */
fun getFontItemList(): Flow<List<FontItem>> {
    //  本地文件列表
    val fileList = flow {
        emit(
            getFontFolder(Utils.getApp()).listFiles { file ->
                file.isFile
            } ?: emptyArray()
        )
    }

    //  服务器上的文件列表
    val downloadFileList = flow {
        emit(
            materialServices.getFontList(FONT_CATEGORY_ID).data
                ?: listOf()
        )
    }

    // combine emits only after both flows have emitted. It mutates each item in place, setting
    // fontPath to the local file whose base name equals material_name, or to null. For example,
    // material_name "kai" matches "kai.ttf".
    return downloadFileList.combine(fileList) { documentList, fileList ->
        documentList.forEach { fontItem ->
            fontItem.fontPath = fileList.firstOrNull { file ->
                file.nameWithoutExtension == fontItem.material_name
            }?.absolutePath
        }
        documentList
    }.catch {
        emit(emptyList<FontItem>())
    }.flowOn(Dispatchers.IO)
}

/**
 *  下载字体文件
 */
fun FontItem.download(context: Context): Flow<File> {
    return flow {
        val fontFolder = getFontFolder(context)

        //  查找之前是否下载过
        val files = fontFolder.listFiles { file ->
            file.nameWithoutExtension == material_name
        }

        // Any cached match is emitted, and then the flow returns without downloading.
        if (!files.isNullOrEmpty()) {
            emitAll(files.asFlow())
            return@flow
        }

        //  对于下载下来的 zip 路径
        val fileName = zip_path.substring(zip_path.lastIndexOf("/"), zip_path.lastIndexOf("."))

        //  字体 zip 文件下载到本地 作为中转目的地
        val zipFile = downloadFile(
            zip_path, "${getFontZipFolder(context)}${File.separator}$fileName.zip"
        ) ?: run {
            // emitAll(emptyFlow()) emits nothing, so a failed download makes the flow complete
            // without any value.
            emitAll(emptyFlow())
            return@flow
        }

        //  解压zip 文件
        val unzipFiles =
            unzipFile(zipFile, fontFolder.absolutePath) ?: run {
                // A failed unzip likewise completes the flow with no values, though the zip stays
                // in the zip folder.
                emitAll(emptyFlow())
                return@flow
            }

        // Each extracted file is emitted in order.
        emitAll(unzipFiles.asFlow())
    }.flowOn(Dispatchers.IO)
}

/**
 *  获取封面素材列表
 */
fun getCoverState(scope: CoroutineScope): StateFlow<List<MaterialItem>> {
    // WhileSubscribed(5000) keeps the upstream running for 5 seconds after the last collector
    // leaves. Collectors see an empty list until the fetch completes.
    return materialItemList(COVER_CATEGORY_ID)
        .catch {
            emit(emptyList<MaterialItem>())
        }.stateIn(scope, SharingStarted.WhileSubscribed(5000), emptyList())
}

/**
 *  获取笔记纸目录列表
 */
fun CoroutineScope.getPaperDirList(): StateFlow<List<Category>> {
    return flow {
        emit(
            materialServices.getChildCategory(PAPER_CATEGORY_ID).data ?: listOf()
        )
    }.catch {
        emit(emptyList<Category>())
    }.stateIn(this, SharingStarted.WhileSubscribed(5000), emptyList())
}

/**
 *  获取笔记纸 目录下 数据
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun CoroutineScope.getPaperState(): StateFlow<List<MaterialItem>> {
    // Categories are flattened and fetched one at a time. Each category's material list replaces
    // the state value in turn, so the state ends holding the last category's list. The initial
    // empty directory list adds nothing.
    return getPaperDirList().flatMapConcat {
        it.asFlow()
    }.flatMapConcat {
        materialItemList(it._id)
    }.catch {
        emit(emptyList<MaterialItem>())
    }.stateIn(this, SharingStarted.WhileSubscribed(5000), listOf())
}

/**
 *  获取贴纸目录列表
 */
fun CoroutineScope.getStickerDirList(): StateFlow<List<Category>> {
    return flow {
        emit(
            materialServices.getChildCategory(STICKER_CATEGORY_ID).data
                ?: emptyList()
        )
    }.catch {
        emit(emptyList<Category>())
    }.stateIn(this, SharingStarted.WhileSubscribed(5000), listOf())
}

/**
 *  获取指定素材列表
 */
fun materialItemList(categoryId: String): Flow<List<MaterialItem>> {
    return flow {
        // A null data field becomes an empty list, so the log shows 0.
        val list = materialServices.getMaterialList(categoryId).data ?: emptyList()
        LogUtils.d("materialItemList: 根据目录ID$categoryId,获取素材 ${list.size}")
        emit(list)
    }.catch {
        emit(emptyList<MaterialItem>())
    }.flowOn(Dispatchers.Default)
}

/**
 *  下载贴纸文件
 */
fun MaterialItem.download(context: Context): Flow<File?> {
    return flow {
        val stickerRootFolder = getStickerFolder(context)

        val files = stickerRootFolder.listFiles { file ->
            file.nameWithoutExtension == getUrlName(cover)
        }

        // If cached sticker files exist, all of them are emitted. Otherwise exactly one value is
        // emitted from downloadFile, and it may be null.
        if (!files.isNullOrEmpty()) {
            emitAll(files.asFlow())
        } else {

            // The file is saved under the full name taken from the cover URL, so a later call
            // finds it by its base name.
            val file = downloadFile(cover, "${getStickerFolder(context)}${File.separator}${getUrlFullName(cover)}")
            emit(file)
        }
    }.flowOn(Dispatchers.IO)
}

/**
 *  获取子目录列表
 */
fun getChildCategoryList(category: Category): Flow<List<Category>> {
    return flow {
        // Only the direct children of the given category are requested, and an error turns into an
        // empty list.
        val list = materialServices.getChildCategory(category._id).data ?: emptyList()
        LogUtils.d("根据目录$category 获取子目录: ${list.size}")
        emit(list)
    }.catch {
        emit(emptyList<Category>())
    }.flowOn(Dispatchers.Default)

}
