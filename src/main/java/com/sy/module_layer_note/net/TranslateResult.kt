/*
 * Immutable data classes mirroring a nested translation response: an error code and message
 * wrapping a payload of per-line source and translated entries.
 */
package com.sy.module_layer_note.net

data class TranslateResult(
    val `data`: Data,
    val error_code: String,
    val error_msg: String
) {
    data class Data(
        val content: List<Content>,
        val from: String,
        val pasteImg: String,
        val sumDst: String,
        val sumSrc: String,
        val to: String
    ) {
        /**
         * Each entry keeps rect as an unparsed String, unlike its integer points.
         */
        data class Content(
            val dst: String,
            val lineCount: Int,
            val pasteImg: String,
            val points: List<Point>,
            val rect: String,
            val src: String
        ) {
            data class Point(
                val x: Int,
                val y: Int
            )
        }
    }
}
