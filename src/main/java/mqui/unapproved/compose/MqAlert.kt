/*
 * Draws an inline alert banner: a full-width surface tinted by the alert type, a colored strip, an
 * optional icon, and a column with a title, body text and up to two text buttons. MqAlert decides
 * what to show from which strings are non-blank. It passes the button settings to MqAlertButtons,
 * which builds each button through MqAlertButton on top of MqButton. A styled message is first
 * turned into an AnnotatedString by spannableToText. No state is kept, so every choice is made
 * again from the parameters on each recomposition.
 */
package mqui.unapproved.compose

import android.graphics.Typeface
import android.text.Spannable
import android.text.style.StyleSpan
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.MqTheme
import icons.IconIds
import mqui.compose.ButtonSize
import mqui.compose.ButtonVariant
import mqui.compose.MqButton
import mqui.compose.WidthMode

/**
 * The title, body and buttons each appear only when their text is non-blank. Both enabled flags
 * default to false, so a caller must pass true to get a tappable button. When a Spannable message
 * differs from subtitle, it takes the body's place.
 */
@Composable
fun MqAlert(
    modifier: Modifier = Modifier,
    alertType: AlertType,
    title: String? = null,
    subtitle: String? = null,
    message: CharSequence? = subtitle, // Spannable messages are rendered with their style spans
    firstButtonText: String? = null,
    firstButtonTestTag: String = AlertButton.BUTTON1.testTag,
    firstButtonEnabled: Boolean = false,
    firstButtonIcon: Int = IconIds.DEFAULT,
    firstButtonLabel: String? = null,
    firstButtonAction: () -> Unit = {},
    secondButtonText: String? = null,
    secondButtonEnabled: Boolean = false,
    secondButtonIcon: Int = IconIds.DEFAULT,
    secondButtonLabel: String? = null,
    secondButtonTestTag: String = AlertButton.BUTTON2.testTag,
    secondButtonAction: () -> Unit = {},
) {
    // Zero elevation keeps the banner flat against its container, and the tint comes from
    // alertType.
    Surface(
        modifier = modifier
            .fillMaxWidth(),
        elevation = 0.dp,
        color = alertType.backgroundColor()
    ) {
        // IntrinsicSize.Min gives the Box a definite height equal to its content. This lets the
        // strip's fillMaxHeight stretch exactly to the height of the text column instead of being
        // unbounded.
        Box(
            modifier = Modifier
                .height(IntrinsicSize.Min)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // Colored strip along the start edge
                Box(
                    modifier = Modifier
                        .width(MqTheme.space.medium)
                        .fillMaxHeight()
                        .background(color = alertType.borderColor())
                )
                // Types with no icon resource skip the image, so the text column starts right
                // after the strip. A null contentDescription marks the icon as decorative.
                if (alertType.iconRes != null) {
                    Image(
                        painter = painterResource(alertType.iconRes),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(horizontal = MqTheme.space.large)
                            .padding(vertical = MqTheme.space.large)
                    )
                }
                // The extra 2 dp of top padding adds to the large vertical padding and nudges the
                // text slightly lower than the icon.
                Column(
                    modifier = Modifier
                        .padding(vertical = MqTheme.space.large)
                        .padding(top = 2.dp)
                        .padding(end = MqTheme.space.large),
                    verticalArrangement = Arrangement.Center) {
                    // A null or blank title is dropped entirely, so no empty text row is laid out.
                    if (!(title).isNullOrBlank()) {
                        Text(
                            text = title,
                            style = MqTheme.typography.title,
                            color = MqTheme.colors.textPrimary
                        )
                    }
                    // This medium spacer is drawn whether or not a title is shown, so the body
                    // always sits below a gap.
                    Spacer(modifier = Modifier.fillMaxWidth().size(MqTheme.space.medium))
                    // The extra 2 dp gap needs both title and subtitle to be non-blank; the check
                    // reads subtitle, not message.
                    if (!(title).isNullOrBlank() && !subtitle.isNullOrBlank()) {
                        Spacer(modifier = Modifier.height(2.dp))
                    }
                    // The styled branch needs a Spannable that does not equal subtitle. With the
                    // default message, which is subtitle itself, this branch is skipped. When it
                    // is skipped, subtitle is shown if it is non-blank.
                    if (message != null && message is Spannable && message != subtitle) {
                        BasicText(
                            text = spannableToText(message),
                            style = MqTheme.typography.body.copy(color = MqTheme.colors.textSecondary)
                        )
                    }
                    else if (!subtitle.isNullOrBlank()) {
                        // Plain subtitle text uses the body style in the secondary color, aligned
                        // to the start edge.
                        Text(
                            text = subtitle,
                            style = MqTheme.typography.body,
                            color = MqTheme.colors.textSecondary,
                            textAlign = TextAlign.Start
                        )
                    }
                    // With no first button text, no button row is built at all, even if second
                    // button text is given.
                    if(!firstButtonText.isNullOrBlank()) {
                        MqAlertButtons(
                            firstButtonText = firstButtonText,
                            firstButtonTestTag = firstButtonTestTag,
                            firstButtonEnabled = firstButtonEnabled,
                            firstButtonIcon = firstButtonIcon,
                            firstButtonLabel = firstButtonLabel,
                            firstButtonAction = firstButtonAction,
                            secondButtonText = secondButtonText,
                            secondButtonTestTag = secondButtonTestTag,
                            secondButtonEnabled = secondButtonEnabled,
                            secondButtonIcon = secondButtonIcon,
                            secondButtonLabel = secondButtonLabel,
                            secondButtonAction = secondButtonAction
                        )
                    }
                }
            }
        }
    }
}

/**
 * Fixes the alert button's look as small, text-variant and fluid-width, while the caller supplies
 * the text, icon, state and tag.
 */
@Composable
private fun MqAlertButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    enabled: Boolean = false,
    @DrawableRes icon: Int = IconIds.DEFAULT,
    testTag: String? = null,
    onClick: () -> Unit
) {
    MqButton(
        modifier = modifier,
        widthMode = WidthMode.FLUID,
        size = ButtonSize.S,
        text = text,
        variant = ButtonVariant.TEXT,
        enabled = enabled,
        icon = icon,
        testTag = testTag,
        onClick = onClick
    )
}

@Composable
private fun MqAlertButtons(
    firstButtonText: String?,
    firstButtonTestTag: String,
    firstButtonEnabled: Boolean = false,
    firstButtonIcon: Int = IconIds.DEFAULT,
    firstButtonLabel: String? = null,
    firstButtonAction: () -> Unit = {},
    secondButtonText: String? = null,
    secondButtonTestTag: String,
    secondButtonEnabled: Boolean = false,
    secondButtonIcon: Int = IconIds.DEFAULT,
    secondButtonLabel: String? = null,
    secondButtonAction: () -> Unit = {},
) {
    // firstButtonTestTag is set on the whole row rather than on the first button, so a test lookup
    // by that tag finds the row holding both buttons.
    Row(
        modifier = Modifier
            .testTag(firstButtonTestTag)
            .fillMaxWidth()
            .padding(top = MqTheme.space.medium)
    ) {
        // The first button's label, not firstButtonTestTag, is what MqButton receives as its
        // testTag.
        MqAlertButton(
            text = firstButtonText,
            enabled = firstButtonEnabled,
            icon = firstButtonIcon,
            testTag = firstButtonLabel,
            onClick = firstButtonAction
        )
        // The second button appears only with non-blank text. secondButtonTestTag goes on its own
        // modifier, while its label is passed as MqButton's testTag. A small start padding
        // separates it from the first button.
        if(secondButtonText.isNullOrBlank().not()) {
            MqAlertButton(
                modifier = Modifier
                    .testTag(secondButtonTestTag)
                    .padding(start = MqTheme.space.small),
                text = secondButtonText,
                enabled = secondButtonEnabled,
                icon = secondButtonIcon,
                testTag = secondButtonLabel,
                onClick = secondButtonAction
            )
        }
    }
}

// Converts the bold and italic StyleSpans of a Spannable into font weights and styles of an AnnotatedString
private fun spannableToText(spannable: Spannable): AnnotatedString {
    return buildAnnotatedString {
        // The whole plain string is appended first at index 0 of an empty builder, so the
        // Spannable's span offsets stay valid as offsets in the result.
        append(spannable.toString())
        // Only StyleSpans are read, so any other span type is dropped. For example, "Pay now" with
        // a bold span from 0 to 3 gives "Pay" in bold and " now" in plain text.
        spannable.getSpans(0, spannable.length, StyleSpan::class.java).forEach { span ->
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            // Only BOLD and ITALIC are matched, so a span with any other style value adds nothing.
            // Overlapping spans each add their own style, so a bold span and an italic span over
            // the same range render as bold italic.
            when (span.style) {
                Typeface.BOLD -> addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                Typeface.ITALIC -> addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
            }
        }
    }
}
