/*
 * Holds the composable lambdas for the note editor screen as shared values. noteEditorContent sets
 * up the status bar and draws NoteEditor, and themedNoteEditor wraps it in MaterialTheme for the
 * activity's setContent. The other values are slider slot lambdas that take a SliderState: thumbs
 * ignore it and draw a 20.dp Thumb, while tracks pass it to a full-width Track.
 */
package com.sy.module_layer_note.newui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ripple
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.StatusBarColor
import com.sy.module_layer_note.compose.common.color3E60A2
import com.sy.module_layer_note.compose.common.color343434
import com.sy.module_layer_note.newui.widget.Thumb
import com.sy.module_layer_note.newui.widget.Track

/**
 * Because these lambdas live in an object, each is built once and the same instance is reused
 * wherever it is passed.
 */
internal object ComposableSingletonsNewNoteEditActivity {
    /**
     * The status bar call comes before NoteEditor in the same composition, using color3E60A2 with
     * statusTextColorBlack turned off.
     */
    val noteEditorContent : @Composable() () -> Unit =
        @Composable {
            StatusBarColor(color3E60A2, statusTextColorBlack = false)
            NoteEditor()
        }

    /**
     * NewNoteEditActivity passes this to setContent; MaterialTheme given only content uses its
     * default color scheme, typography and shapes.
     */
    val themedNoteEditor : @Composable() () -> Unit =
        @Composable {
            // noteEditorContent is declared above, so it is already initialized when this object
            // initializer runs themedNoteEditor; reordering them would pass null here.
            MaterialTheme(content = noteEditorContent)
        }

    /**
     * Draws the same Thumb whatever SliderState it receives.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    val thumb:@Composable() (SliderState) -> Unit = @Composable {
        Thumb(modifier = Modifier.size(size = 20.dp),)
    }

    /**
     * Passes the SliderState unchanged to Track, filling the available width at 10.dp high.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    val track : @Composable (SliderState) -> Unit
        = { sliderState -> Track(sliderState = sliderState, modifier = Modifier.fillMaxWidth().height(10.dp))}

    /**
     * Produces the same Thumb as thumb but is kept as a separate value.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    val secondThumb:@Composable (SliderState) -> Unit = { Thumb(modifier = Modifier.size(size = 20.dp),) }

    /**
     * Gives the same result as track, with the height passed by name.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    val secondTrack :  @Composable() (SliderState) -> Unit = { sliderState ->   Track(sliderState = sliderState, modifier = Modifier
        .fillMaxWidth()
        .height(height = 10.dp)
    )}


    // Thumb with an unbounded ripple
    @OptIn(ExperimentalMaterial3Api::class)
    val rippleThumb: @Composable (SliderState) -> Unit  = {
        Thumb(modifier = Modifier.size(size = 20.dp), resId = R.drawable.module_note_huaniu_zhdx, ripple(bounded = false, radius = 14.dp))
    }

    /**
     * Track variant: 8.dp high with color343434 and Color.White, against the 10.dp default-colored
     * tracks of track and secondTrack.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    val darkTrack: @Composable (SliderState) -> Unit  = { sliderState ->
        Track(sliderState = sliderState, modifier = Modifier
            .fillMaxWidth()
            .height(height = 8.dp), color343434, Color.White)
    }
}
