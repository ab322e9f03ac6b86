/*
 * Shows an information alert made of an info icon, a title, a message and two small text buttons,
 * wrapped in the shared InfoAlertLayout. The public composable only forwards its two callbacks to
 * the private content, which passes each one straight to its button's onClick. No state is kept
 * here, so the caller decides when the alert shows and what the buttons do.
 */
package app.accountdetails.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import designsystem.compose.AppButton
import mqui.compose.ButtonSize
import mqui.compose.ButtonVariant
import mqui.compose.WidthMode
import app.compose.InfoAlertLayout
import icons.R as IconsR
import theme.AppTheme

@Composable
fun ExcessOffsetFundsAlert(
    onClickViewDetails: () -> Unit,
    onClickDismiss: () -> Unit,
) {
    // Delegates all content to AlertContent so the outer alert frame stays the same as in other
    // InfoAlertLayout alerts.
    InfoAlertLayout { AlertContent(onClickViewDetails, onClickDismiss) }
}

@Composable
private fun AlertContent(
    onClickViewDetails: () -> Unit,
    onClickDismiss: () -> Unit,
) {
    Row(
        modifier =
            Modifier.padding(
                horizontal = AppTheme.space.contentPadding,
                vertical = AppTheme.space.itemSpacing,
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // A null contentDescription makes screen readers skip the icon, so the title text carries
        // the meaning.
        Image(painter = painterResource(IconsR.drawable.ic_info), contentDescription = null)

        // The start padding sets the gap between the icon and the text column.
        Column(modifier = Modifier.padding(start = AppTheme.space.itemSpacing)) {
            Text(
                text = stringResource(R.string.excess_offset_funds_title),
                color = AppTheme.colors.titleText,
                style = AppTheme.typography.title,
            )

            Text(
                text = stringResource(R.string.excess_offset_funds_message),
                modifier = Modifier.padding(top = AppTheme.space.textSpacing),
                color = AppTheme.colors.bodyText,
                style = AppTheme.typography.body,
            )

            // spacedBy puts a fixed contentPadding gap between the two buttons, and FLUID width
            // lets each one size to its label.
            Row(
                modifier = Modifier.padding(top = AppTheme.space.sectionSpacing),
                horizontalArrangement = Arrangement.spacedBy(AppTheme.space.contentPadding),
            ) {
                // The fixed test tag is the handle UI tests can use to find this button, so it
                // should stay unique and unchanged.
                AppButton(
                    modifier = Modifier.testTag("TEST_TAG_EXCESS_OFFSETS_VIEW_DETAILS"),
                    widthMode = WidthMode.FLUID,
                    size = ButtonSize.S,
                    text = stringResource(R.string.excess_offset_funds_view_details),
                    variant = ButtonVariant.TEXT,
                    onClick = onClickViewDetails,
                )

                AppButton(
                    modifier = Modifier.testTag("TEST_TAG_EXCESS_OFFSETS_DISMISS"),
                    widthMode = WidthMode.FLUID,
                    size = ButtonSize.S,
                    text = stringResource(R.string.excess_offset_funds_dismiss),
                    variant = ButtonVariant.TEXT,
                    onClick = onClickDismiss,
                )
            }
        }
    }
}
