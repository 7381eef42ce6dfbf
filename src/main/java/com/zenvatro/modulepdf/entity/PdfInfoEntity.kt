package com.zenvatro.modulepdf.entity

/**
 * 设备上的一个 PDF 文件（媒体库中的一行）
 * @param uri 媒体库中的 content uri
 * @param relativePath 相对存储路径（Q 以下为完整路径）
 * @param path 文件完整路径
 * @param size 文件大小（字节）
 * @param modifyTime 添加时间（毫秒）
 */
data class PdfInfoEntity @JvmOverloads constructor(
    val uri: String,
    val relativePath: String?,
    val path: String?,
    val mimeType: String?,
    val fileName: String?,
    val size: Long,
    val modifyTime: Long,
    var isChecked: Boolean = false,
    var isLocal: Boolean = false
)
