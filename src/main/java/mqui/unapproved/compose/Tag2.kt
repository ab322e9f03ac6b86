/*
 * Draws a pill-shaped label whose background depends on the tag type and whose padding and text
 * style come from the tag size. The whole tag can be made clickable. A Selected type can add a
 * trailing close icon with its own click action. Colors default to theme values but can be passed
 * in.
 */
package mqui.unapproved.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import resources.FeatureStringIds
import app.ui.theme.MqTheme

@Composable
fun Tag(
    modifier: Modifier = Modifier,
    text: String,
    size: TagSize,
    type: TagType,
    colors: MqTagColors = MqTagColors(
        MqTheme.colors.selectedTag,
        MqTheme.colors.suggestedTag,
        MqTheme.colors.tagText,
        MqTheme.colors.tagIcon
    ),
    onClick: (() -> Unit)? = null
) {
    // Plain takes selectedTagColor and every Selected value takes suggestedTagColor.
    val backgroundColor = if (type == TagType.Plain) {
        colors.selectedTagColor
    } else {
        colors.suggestedTagColor
    }

    // Background is applied before the click modifier, so the shaped fill covers the whole
    // tappable area.
    Box(
        modifier = modifier
            .background(
                shape = MqTheme.shape.tag,
                color = backgroundColor
            )
            .then(
                onClick?.let {
                    // Click handling is added only when onClick is non-null. It has no indication,
                    // so taps show no ripple. The interaction source is remembered only while
                    // onClick is present.
                    Modifier
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = onClick
                        )
                } ?: Modifier
            ),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .padding(
                    horizontal = size.horizontalPadding,
                    vertical = size.verticalPadding
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The text stays on one line and is cut with an ellipsis when the row runs out of
            // width.
            Text(
                text = text,
                color = colors.textColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = size.textStyle,
            )
            // The close icon needs both a Selected type and showCloseIcon; Plain tags and
            // Selected(showCloseIcon = false) show text only.
            if (type is TagType.Selected) {
                if (type.showCloseIcon) {
                    Spacer(modifier = Modifier.width(MqTheme.space.xSmall))
                    // The icon has its own clickable, so a tap on it runs closeIconAction instead
                    // of the tag's onClick; a null action makes the tap do nothing.
                    Icon(
                        painter = painterResource(id = FeatureStringIds.close),
                        contentDescription = "close icon",
                        modifier = Modifier
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {
                                    type.closeIconAction?.invoke()
                                }
                            ),
                        tint = colors.iconColor
                    )
                }
            }
        }
    }
}
