/*
 * Renders a centred month header with a back arrow, the month label and a forward arrow, all
 * tinted colorFFCCEF87. It holds no state of its own. The caller owns currentMonth and changes it
 * from the goToPrevious and goToNext callbacks, and the label updates when a new YearMonth is
 * passed in.
 */
package com.dev.module_diary.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBackIos
import androidx.compose.material.icons.automirrored.rounded.ArrowForwardIos
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dev.module_diary.theme.colorFFCCEF87
import com.dev.module_diary.utils.displayText

import java.time.YearMonth

/**
 * Only the Row gets the caller's modifier. The buttons and text start from a fresh Modifier, so
 * padding the caller adds surrounds the whole header rather than each child.
 */
@Composable
fun CalendarTitle(
    modifier: Modifier = Modifier,
    currentMonth: YearMonth,
    goToPrevious: () -> Unit,
    goToNext: () -> Unit,
) {
    Row(
        modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The contentColor here tints the Icon inside, which sets no tint of its own.
        IconButton(
            onClick = goToPrevious,
            modifier = Modifier
                .padding(3.dp),
            colors = IconButtonDefaults.iconButtonColors(
                contentColor = colorFFCCEF87
            )
        ) {
            // The contentDescription is the label screen readers announce for this icon-only
            // button.
            Icon(
                imageVector = Icons.AutoMirrored.Rounded.ArrowBackIos,
                contentDescription = "Previous Month",
            )
        }
        // The horizontal padding keeps the label 8dp away from each arrow button.
        Text(
            text = currentMonth.displayText(),
            modifier = Modifier.padding(horizontal = 8.dp),
            style = MaterialTheme.typography.titleMedium,
            color = colorFFCCEF87
        )
        // Mirrors the back button, with the same padding and tint, so the header stays symmetric.
        IconButton(
            onClick = goToNext,
            modifier = Modifier.padding(3.dp),
            colors = IconButtonDefaults.iconButtonColors(
                contentColor = colorFFCCEF87
            )
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Rounded.ArrowForwardIos,
                contentDescription = "Next Month"
            )
        }
    }
}
