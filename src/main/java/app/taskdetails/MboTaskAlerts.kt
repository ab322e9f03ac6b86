package app.taskdetails

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compose.AlertCardLayout
import app.ui.theme.AppTheme
import designsystem.compose.AppButton
import mqui.compose.ButtonVariant
import mqui.compose.WidthMode

/**
 * A task's warning: its title over its description, in the warning card's colours.
 */
@Composable
fun WarningAlert(
    title: String,
    description: String,
    modifier: Modifier = Modifier
) {
    AlertCardLayout(
        modifier,
        AppTheme.colors.warningBackground(), AppTheme.colors.warningAccent()
    ) {
        AlertTexts(title, description)
    }
}

/**
 * A task that needs a call to the bank: title and description in the info card's colours, with a
 * "Call us" text button under them that stays disabled while [isCallUsEnabled] is false.
 */
@Composable
fun CallUsAlert(
    title: String,
    description: String,
    onCallUsClick: () -> Unit,
    isCallUsEnabled: Boolean,
    modifier: Modifier = Modifier
) {
    AlertCardLayout(
        modifier,
        AppTheme.colors.infoBackground(), AppTheme.colors.infoAccent()
    ) {
        Column {
            AlertTexts(title, description)
            AppButton(
                modifier = Modifier.padding(start = 12.dp, bottom = 8.dp),
                variant = ButtonVariant.TEXT,
                widthMode = WidthMode.FLUID,
                text = "Call us",
                enabled = isCallUsEnabled,
                onClick = onCallUsClick
            )
        }
    }
}

// The card's accent bar is 4dp wide, so the texts start past it.
@Composable
private fun AlertTexts(title: String, description: String) {
    Column(modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 8.dp, bottom = 8.dp)) {
        Text(
            text = title,
            color = AppTheme.colors.alertText(),
            style = AppTheme.typography.alertBody(),
            fontWeight = FontWeight.Bold
        )
        Text(
            text = description,
            color = AppTheme.colors.alertText(),
            style = AppTheme.typography.alertBody()
        )
    }
}
