/*
 * Gson shape of a handwriting recognition reply: a log id, recognised lines each with text and a
 * left/top/width/height box, and their count as a string.
 */
package com.sy.module_layer_note.net

data class HandwritingResult(
    val log_id: String,
    val words_result: List<WordsResult>,
    val words_result_num: String
) {
    data class WordsResult(
        val location: Location,
        val words: String
    ) {
        data class Location(
            val height: Int,
            val left: Int,
            val top: Int,
            val width: Int
        )
    }
}
