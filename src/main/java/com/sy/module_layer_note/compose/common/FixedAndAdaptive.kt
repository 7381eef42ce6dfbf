/*
 * Supplies a GridCells policy for lazy grids. The column count is the number of maxSize-wide slots
 * that fit across the available width, raised to minCount when fewer fit. The width is then split
 * evenly among that many cells, with leftover pixels spread from the start. getRowCount runs the
 * same calculation outside layout, after subtracting horizontal padding, so callers can learn the
 * count beforehand.
 */
package com.sy.module_layer_note.compose.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

class FixedAndAdaptive(private val minCount: Int, private val maxSize: Dp) : GridCells {
    init {
        // Construction with a zero or negative minCount throws IllegalArgumentException.
        require(minCount > 0)
    }


    override fun Density.calculateCrossAxisCellSizes(
        availableSize: Int,
        spacing: Int
    ): List<Int> {
        // Adding one spacing balances n cells having n-1 gaps. For example, 1000 px with spacing
        // 10 and maxSize 240 px gives 1010/250 = 4.
        val slotCount = ((availableSize + spacing) / (maxSize.roundToPx() + spacing)).coerceAtLeast(1)
        val cellCount = if (slotCount < minCount) {
            minCount
        } else {
            slotCount
        }
        return calculateCellsCrossAxisSizeImpl(availableSize, cellCount, spacing)
    }

    override fun hashCode(): Int {
        return -minCount.hashCode() and maxSize.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return other is FixedAndAdaptive && minCount == other.minCount && maxSize == other.maxSize
    }

    private fun calculateCellsCrossAxisSizeImpl(
        gridSize: Int,
        slotCount: Int,
        spacing: Int
    ): List<Int> {
        // For example, 1000 px, 4 cells and spacing 10 leave 970 px, which gives 242 each with 2
        // pixels left over, so the first two cells are 243.
        val gridSizeWithoutSpacing = gridSize - spacing * (slotCount - 1)
        val slotSize = gridSizeWithoutSpacing / slotCount
        val remainingPixels = gridSizeWithoutSpacing % slotCount // Extra pixels left out

        // The first slots each take one of the extra pixels.
        return List(slotCount) { index ->
            if (index < remainingPixels) slotSize + 1 else slotSize
        }
    }


    fun getRowCount(
        density: Density,
        maxWidth: Int,
        contentPadding: PaddingValues = PaddingValues(0.dp),
        horizontalArrangement: Arrangement.Horizontal = Arrangement.Start
    ): Int {
        // Padding is resolved as Ltr because only the start-plus-end total matters for the count.
        val horizontalPadding =
            (contentPadding.calculateStartPadding(LayoutDirection.Ltr) +
                    contentPadding.calculateEndPadding(LayoutDirection.Ltr)).run {
                with(density) {
                    this@run.roundToPx()
                }
            }

        return with(density) {
            val slotSizes = calculateCrossAxisCellSizes(
                maxWidth - horizontalPadding, horizontalArrangement.spacing.roundToPx()
            )
            slotSizes.size
        }

    }
}
