// Stand-in for the fenghuajueli picture selector's callback (see PhotoSelectorBuilder).
package com.fenghuajueli.lib_pictureselect.interfaces

fun interface OnSelectResultListener<T> {
    fun onResult(data: T)
}
