/*
 * Draws a 1dp segmented progress bar in which the first completedSteps of totalSteps segments use
 * the completed colour and the rest use the remaining colour.
 */
package app.menu2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme

@Composable
fun ProgressStepsUI(
    modifier: Modifier,
    completedSteps: Int,
    totalSteps: Int
) {
    Row(
        modifier = modifier
            .height(1.dp)
            .background(AppTheme.colors.progressTrack),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Every segment has weight 1f, so the segments share equally the width left after the 10dp
        // spacers; with totalSteps = 3 there are two spacers. A totalSteps of zero or less draws
        // no segments, only the track.
        for (step in 0 until totalSteps) {
            if (step < completedSteps) {
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .background(AppTheme.colors.progressCompleted)
                        .weight(1f)
                )
                // The spacer is skipped after the last segment, so no gap trails the bar, and each
                // gap shows the Row's track colour.
                if (step < totalSteps - 1) {
                    Spacer(modifier = Modifier.width(10.dp))
                }
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .background(AppTheme.colors.progressRemaining)
                        .weight(1f)
                )
                if (step < totalSteps - 1) {
                    Spacer(modifier = Modifier.width(10.dp))
                }
            }
        }
    }
}
