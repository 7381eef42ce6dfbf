/*
 * Holds a custom cover, a default cover and a list of network covers, and lets Compose save and
 * restore them as one JSON string.
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.compose.runtime.saveable.Saver
import com.sy.module_layer_note.func_extension.MaterialItem
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
class NoteCoverState(
    val customCoverItem: MaterialItem,
    val defaultCoverItem: MaterialItem,
    val netCoverList: List<MaterialItem>
) {
    companion object {
        /**
         * Restore only accepts strings made by save, because both sides use this class's generated
         * serializer.
         */
        val saver: Saver<NoteCoverState, String> = run {
            Saver(
                save = {
                    return@Saver Json.encodeToString(serializer(), it)
                },
                restore = {
                    return@Saver Json.decodeFromString(serializer(), it)
                },
            )
        }
    }
}
