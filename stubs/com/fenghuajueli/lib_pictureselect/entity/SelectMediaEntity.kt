// Stand-in for the fenghuajueli picture selector's result (see PhotoSelectorBuilder).
package com.fenghuajueli.lib_pictureselect.entity

/** A chosen picture: where it came from, and the path the app reads it at. */
data class SelectMediaEntity(val uri: String, val targetPath: String)
