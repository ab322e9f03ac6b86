/*
 * Draws a flow's progress as an icon and a step label in a row above a full-width linear bar. The
 * bar's fraction is worked out on each composition from currentStep and totalSteps, while the
 * label formats the raw values.
 */
package components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme

/**
 * Where the user is in a flow of [totalSteps] steps: the step's [icon] and "Step [currentStep] of
 * [totalSteps]" over a bar filled to the share of steps reached.
 */
@Composable
fun StepTracker(
    modifier: Modifier = Modifier,
    currentStep: Int,
    totalSteps: Int,
    @DrawableRes icon: Int,
) {
    // Clamps the step into 0..totalSteps before dividing, so the bar stays within 0..1. A zero or
    // negative total gives 0f, which also avoids dividing by zero. For example, step 3 of 4 gives
    // 0.75, step 6 of 4 gives 1.0, and any step of 0 total gives 0.
    val progress = if (totalSteps > 0) currentStep.coerceIn(0, totalSteps).toFloat() / totalSteps else 0f
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The icon has no content description; the label beside it carries the meaning for
            // accessibility services.
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = AppTheme.colors.textPrimary,
            )
            // Formats the unclamped currentStep and totalSteps into step_tracker_label, so the
            // text can show a step past the total while the bar is full.
            Text(
                text = stringResource(au.com.valrevan.R.string.step_tracker_label, currentStep, totalSteps),
                style = AppTheme.typography.body,
                color = AppTheme.colors.textSecondary,
            )
        }
        // Progress is passed as a lambda, so the indicator reads the value when it draws.
        LinearProgressIndicator(
            progress = { progress },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
