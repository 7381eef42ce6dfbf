package com.sy.module_layer_note.db.dbsheet

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A colour the user picked. The colour is the key, so picking it again replaces its row; order is
 * the negated pick time, so loadAllHistoryColor's ascending order lists the latest pick first.
 */
@Entity
data class HistoryColor(
    @PrimaryKey
    var historyColor: Int = 0,
    var order: Long = -System.currentTimeMillis(),
)
