/*
 * Shows the platform's indeterminate spinner inside Compose, centred in a Box and sized to a
 * square of heightFraction on each side. When enabled is true the Box fills the available width;
 * otherwise it only wraps the spinner.
 */
package app.ui.widget

import android.content.Context
import android.widget.ProgressBar
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.theme.AppTheme

@Composable
fun NtbProgressbar(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    heightFraction: Dp = AppTheme.space.progressBarSize
) {
    Box(
        modifier = modifier then (if (enabled) Modifier.fillMaxWidth() else Modifier)
    ) {
        // The factory builds the ProgressBar once; later changes to heightFraction resize it only
        // through the size modifier.
        AndroidView(
            factory = { context ->
                return@AndroidView createProgressBar(context = context)
            },
            modifier = Modifier
                .align(Alignment.Center)
                .size(heightFraction)
        )
    }
}

// Platform spinner shown through interop
private fun createProgressBar(
    context: Context
) = ProgressBar(
    context,
    null,
    android.R.attr.progressBarStyle
).apply {
    // Indeterminate mode keeps it animating without any progress value being set.
    isIndeterminate = true
}
