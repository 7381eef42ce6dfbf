package com.sy.module_layer_note.func_extension

/**
 * 素材服务器的分类（Gson 按服务器 JSON 字段名解析）
 */
data class Category(
    val _id: String = "",
    val category_name: String = "",
    val cover: String = "",
)

/**
 * 素材服务器的素材文件：贴纸、封面、笔记纸
 */
@kotlinx.serialization.Serializable
data class MaterialItem(
    val _id: String = "",
    val material_name: String = "",
    val cover: String = "",
    val category_id: String = "",
    val zip_path: String = "",
)

/**
 * 素材服务器的字体文件；[fontPath] 是本地已下载的字体文件路径，未下载时为 null
 */
data class FontItem(
    val _id: String = "",
    val material_name: String = "",
    val category_id: String = "",
    val cover: String = "",
    val zip_path: String = "",
    var fontPath: String? = null,
)
