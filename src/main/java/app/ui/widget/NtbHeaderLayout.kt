/*
 * Lays out a full-width vertical header in a Compose Column: an optional progress tracker first,
 * then up to three styled text lines, separated by the theme's J spacing. The progress argument
 * both decides whether the tracker is drawn and sets the top padding, so any non-null value, zero
 * included, shows the tracker flush with the top edge.
 */
package app.ui.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.brand.ProgressTracker
import app.ui.theme.MqTheme
import au.com.valrevan.widget.R

/**
 * Header with an optional progress tracker, followed by the overline, title and subtitle texts.
 * Texts that are null or empty are not shown; [alpha] applies to all texts.
 */
@Composable
fun NtbHeaderLayout(
    modifier: Modifier = Modifier,
    title: String? = null,
    overline: String? = null,
    subtitle: String? = null,
    progress: Int? = null,
    totalSteps: Int = 1,
    currentStep: Int = 1,
    alpha: Float = 1f
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = MqTheme.space.K,
                // the progress tracker sits flush with the top edge
                top = if (progress == null) MqTheme.space.H else 0.dp,
                end = MqTheme.space.K,
                bottom = MqTheme.space.H
            ),
        verticalArrangement = Arrangement.spacedBy(MqTheme.space.J)
    ) {
        if (progress != null) {
            // The arguments go in positionally as totalSteps, currentStep, progress; neither step
            // value is checked here, and both default to 1.
            ProgressTracker(
                Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(R.dimen.progress_tracker_height)),
                totalSteps,
                currentStep,
                progress
            )
        }
        // isNullOrEmpty smart-casts overline to a non-null String for Text; a blank string such as
        // a single space still renders.
        if (!overline.isNullOrEmpty()) {
            Text(
                text = overline,
                modifier = Modifier.alpha(alpha),
                color = MqTheme.textColours.textColourTertiary,
                style = MqTheme.typography.overline
            )
        }
        // The "bsa_title" test tag lets UI tests find the title, and alpha only fades how it is
        // drawn.
        if (!title.isNullOrEmpty()) {
            Text(
                text = title,
                modifier = Modifier.testTag("bsa_title").alpha(alpha),
                color = MqTheme.textColours.textColourDark,
                style = MqTheme.typography.h2
            )
        }
        // With alpha at 0 the texts vanish visually but still take their layout space and spacing.
        if (!subtitle.isNullOrEmpty()) {
            Text(
                text = subtitle,
                modifier = Modifier.alpha(alpha),
                color = MqTheme.textColours.textColourPrimary,
                style = MqTheme.typography.body
            )
        }
    }
}
