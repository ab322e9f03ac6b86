/*
 * Renders one task alert card inside a Box, choosing its content from the alert's subtype: an
 * approvers text button, a warning alert, or a call-us alert wired to the given click handler and
 * enabled flag.
 */
package app.taskdetails

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.E_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.AppTheme
import au.com.valrevan.mbo.tasks.ui.model.MboTaskAlert
import mqui.compose.AvatarSize2
import mqui.compose.ButtonVariant
import designsystem.compose.AppButton
import mqui.compose.WidthMode
import androidx.compose.foundation.layout.Spacer

@Composable
fun MboTaskAlertCard(
    mboTaskAlert: MboTaskAlert,
    modifier: Modifier = Modifier,
    onApproverClick: (() -> Unit)?,
    onCallUsClick: () -> Unit = {},
    isCallUsEnabled: Boolean = true
) {
    Box(modifier = modifier) {
        when (mboTaskAlert) {
            is MboTaskAlert.ApproverList -> {
                // With no approver handler the ApproverList case draws nothing at all, including
                // the spacer below the button.
                onApproverClick?.let { approverListClick ->
                    AppButton(
                        variant = ButtonVariant.TEXT,
                        onClick = approverListClick,
                        size = AvatarSize2.S,
                        text = "View approvers",
                        widthMode = WidthMode.FLUID
                    )

                    Spacer(E_2.i(Modifier, AppTheme.space.sectionSpacing()))
                }
            }

            is MboTaskAlert.WarningAlert -> {
                WarningAlert(
                    title = mboTaskAlert.title,
                    description = mboTaskAlert.description
                )
            }

            is MboTaskAlert.CallUsAlert -> {
                // The handler and the flag both have defaults, a no-op click and enabled, so
                // callers that show only other alert types can leave them out.
                CallUsAlert(
                    title = mboTaskAlert.title,
                    description = mboTaskAlert.description,
                    onCallUsClick = onCallUsClick,
                    isCallUsEnabled = isCallUsEnabled
                )
            }
        }
    }
}
