/*
 * Lays out a list of process steps beside a tracker, with an optional done button below. The
 * tracker and the rows share one fixed step height, and currentStep is compared with each
 * zero-based row index.
 */
package app.ui.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import au.com.valrevan.R

/**
 * The steps of an application, one row each beside a [SideTracker]; steps up to [currentStep] show
 * as reached. A dismissible sheet also gets a done button, which calls [onDone].
 */
@Composable
fun ProcessStepsContent(
    currentStep: Int,
    steps: List<String>,
    isDismissible: Boolean,
    onDone: () -> Unit,
) {
    // Each row's box is this tall whatever its text, and SideTracker gets the same height along
    // with the step count.
    val stepHeight = 56.dp
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.space.base)
    ) {
        Row {
            SideTracker(selected = currentStep, count = steps.size, height = stepHeight)
            Column(modifier = Modifier.padding(start = AppTheme.space.base)) {
                steps.forEachIndexed { index, step ->
                    Box(modifier = Modifier.height(stepHeight)) {
                        // Only the row whose index equals currentStep is set in the medium body
                        // style. With currentStep 2 and four steps the third row stands out, and a
                        // value outside 0 until steps.size highlights none.
                        Text(
                            text = step,
                            style = if (index == currentStep) AppTheme.typography.bodyMedium else AppTheme.typography.body,
                            color = AppTheme.colors.onBackground
                        )
                    }
                }
            }
        }
        // A non-dismissible sheet has no done button, so onDone is never called from this content.
        if (isDismissible) {
            Button(
                onClick = onDone,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppTheme.space.base)
            ) {
                Text(text = stringResource(R.string.process_steps_done))
            }
        }
    }
}
