/*
 * Maps the view's alert fields onto MqAlert's parameters. heading becomes the title and text the
 * subtitle. textCharSequence becomes the message and defaults to the same text. Both buttons are
 * always enabled.
 */
package mqui.unapproved.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import icons.IconIds

/**
 * The alert as the [mqui.unapproved.customview.MqAlert] view shows it: renders [MqAlert] with the
 * view's heading, text and buttons. Buttons are enabled, so their actions run when clicked.
 */
@Composable
fun Alert(
    modifier: Modifier = Modifier,
    alertType: MqAlertType,
    heading: String?,
    text: String,
    textCharSequence: CharSequence = text,
    button1Label: String?,
    button1TestTag: String = AlertButton.BUTTON1.testTag,
    button1ShowTrailingIcon: Boolean = false,
    button1TrailingIconId: Int = 0,
    button1Action: () -> Unit = {},
    button2Label: String?,
    button2TestTag: String = AlertButton.BUTTON2.testTag,
    button2Action: () -> Unit = {},
) {
    // The first button gets its own icon only when button1ShowTrailingIcon holds and the id is not
    // the default 0. For example, true with 0 still falls back to IconIds.DEFAULT.
    MqAlert(
        modifier = modifier,
        alertType = alertType,
        title = heading,
        subtitle = text,
        message = textCharSequence,
        firstButtonText = button1Label,
        firstButtonTestTag = button1TestTag,
        firstButtonEnabled = true,
        firstButtonIcon = if (button1ShowTrailingIcon && button1TrailingIconId != 0) button1TrailingIconId else IconIds.DEFAULT,
        firstButtonAction = button1Action,
        secondButtonText = button2Label,
        secondButtonTestTag = button2TestTag,
        secondButtonEnabled = true,
        secondButtonAction = button2Action,
    )
}
