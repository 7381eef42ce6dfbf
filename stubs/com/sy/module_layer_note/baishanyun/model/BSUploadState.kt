// Stand-in for the note storage SDK's upload state (com.sy.module_layer_note.baishanyun, not served):
// the states BSUpload.upload emits.
package com.sy.module_layer_note.baishanyun.model

sealed class BSUploadState {
    /** [process]: percent of the file sent. */
    class Progress(val process: Int) : BSUploadState()
    class Success(val url: String) : BSUploadState()
    class Fail(val ex: Exception) : BSUploadState()
}
