/*
 * Draws a themed card with an optional leading icon beside a column holding an optional title, an
 * optional subtitle and an optional row of one or two text-style buttons. A null icon, title or
 * subtitle is simply not emitted. The buttons appear only when showButtons is true, and the second
 * one also needs showButton2. Each button gets its own label, subtitle, icon flag, icon, content
 * description, test tag and click callback, all passed unchanged to MqButton. Spacing, shapes,
 * colors and text styles come from MqTheme tokens.
 */
package mqui.unapproved.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.theme.MqTheme
import mqui.compose.AvatarSize2
import mqui.compose.ButtonVariant
import mqui.compose.MqButton
import mqui.compose.WidthMode
import mqui.resources.R

/**
 * Holds no state of its own, so what is drawn depends only on the arguments; with every default
 * the card holds only its padding and a 2dp spacer.
 */
@Composable
fun MqMarquee(
        modifier: Modifier = Modifier,
        icon: Int? = null,
        title: String? = null,
        subtitle: String? = null,
        showButtons: Boolean = false,
        showButton2: Boolean = false,
        button1Label: String = "Button1",
        button1TestTag: String = "Button1",
        button1ShowIcon: Boolean = false,
        button1Icon: Int = R.drawable.button_icon,
        button1ContentDescription: String? = null,
        button1Action: () -> Unit = {},
        button1Subtitle: String? = null,
        button2Label: String = "Button2",
        button2ShowIcon: Boolean = false,
        button2Icon: Int = R.drawable.button_icon,
        button2ContentDescription: String? = null,
        button2TestTag: String = "Button2",
        button2Action: () -> Unit = {},
        button2Subtitle: String? = null,
) {
    // The caller's modifier applies only to the outer Card, while inner elements start fresh
    // Modifier chains, so caller sizing or tags act on the card as a whole.
    Card(
            modifier = modifier,
            shape = MqTheme.shapes.card,
            colors = CardDefaults.cardColors(containerColor = MqTheme.colors.cardBackground),
    ) {
        // Medium padding insets all content from the card edge; the Box has this single Row as its
        // child.
        Box(modifier = Modifier.padding(MqTheme.space.medium)) {
            Row {
                // The icon has a null content description, so accessibility services pass over it;
                // a null icon id drops both the icon and its trailing spacer, so the text column
                // starts at the padded edge.
                icon?.let {
                    Icon(
                            painter = painterResource(it),
                            contentDescription = null,
                            tint = MqTheme.colors.iconTint,
                    )
                    Spacer(modifier = Modifier.width(MqTheme.space.medium))
                }

                Column {
                    // This small fixed top offset is emitted every time, even when the title and
                    // subtitle are both null.
                    Spacer(modifier = Modifier.height(2.dp))
                    title?.let {
                        Text(
                                text = it,
                                color = MqTheme.colors.textPrimary,
                                style = MqTheme.typography.title,
                        )
                    }
                    // The small gap appears only when both texts exist, so a lone title or a lone
                    // subtitle gets no stray space.
                    if (title != null && subtitle != null) {
                        Spacer(modifier = Modifier.height(MqTheme.space.small))
                    }
                    subtitle?.let {
                        Text(
                                text = it,
                                color = MqTheme.colors.textSecondary,
                                style = MqTheme.typography.body,
                        )
                    }

                    // Button row: the second button is only shown next to the first one
                    if (showButtons) {
                        // The medium gap is emitted even with no title or subtitle, so the buttons
                        // alone sit 2dp plus this gap below the top padding.
                        Spacer(modifier = Modifier.height(MqTheme.space.medium))
                        // Small vertical padding adds space above and below the buttons without
                        // affecting the horizontal layout.
                        Row(
                                modifier = Modifier
                                        .padding(vertical = MqTheme.space.small)
                        ) {
                            // Both buttons share fluid width, the S size and the text variant, so
                            // they differ only in their caller-supplied content.
                            MqButton(
                                    modifier = Modifier
                                            .testTag(button1TestTag),
                                    widthMode = WidthMode.FLUID,
                                    size = AvatarSize2.S,
                                    label = button1Label,
                                    subtitle = button1Subtitle,
                                    variant = ButtonVariant.TEXT,
                                    showIcon = button1ShowIcon,
                                    icon = button1Icon,
                                    contentDescription = button1ContentDescription,
                                    onClick = button1Action,
                            )
                            // The xSmall spacer lives inside this branch, so a lone first button
                            // has no trailing gap.
                            if (showButton2) {
                                Spacer(modifier = Modifier.width(MqTheme.space.xSmall))
                                MqButton(
                                        modifier = Modifier
                                                .testTag(button2TestTag),
                                        widthMode = WidthMode.FLUID,
                                        size = AvatarSize2.S,
                                        label = button2Label,
                                        subtitle = button2Subtitle,
                                        variant = ButtonVariant.TEXT,
                                        showIcon = button2ShowIcon,
                                        icon = button2Icon,
                                        contentDescription = button2ContentDescription,
                                        onClick = button2Action,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
