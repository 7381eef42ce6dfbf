/*
 * Holds a radio group's selection as Compose state, so changing currentSelectedOption recomposes
 * its readers. Saver keeps orientation and selection across state restore.
 */
package com.sy.module_layer_note.compose.common

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver

class RadioGroupState(initSelectedOption: Int, orientation: Orientation) {

    enum class Orientation {
        Horizontal, Vertical
    }

    val initSelectedOption: Int = initSelectedOption
    val orientation: Orientation = orientation


    var currentSelectedOption by mutableStateOf(initSelectedOption)

    companion object {
        // Saves [orientation, selection]. A state built with 0 and Vertical that now has 2
        // selected restores with initSelectedOption 2.
        val Saver = listSaver<RadioGroupState, Any>(
            save = { listOf(it.orientation, it.currentSelectedOption) },
            restore = { RadioGroupState((it[1]) as Int, it[0] as Orientation) }
        )
    }
}
