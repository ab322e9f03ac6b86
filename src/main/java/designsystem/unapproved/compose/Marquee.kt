/*
 * Draws a themed card whose content is an optional full-size background image with a padded row on
 * top. The row holds an untinted icon beside a column of title, description and an optional text
 * button. The card takes the theme's card background colour, lowered to 70% opacity under
 * useLiquidGlass so the image behind shows through. Theme spacing sets the padding and the gaps
 * between parts.
 */
package designsystem.unapproved.compose

import androidx.compose.foundation.Image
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.ui.theme.MqTheme
import mqui.compose.ButtonVariant
import mqui.compose.MqButton
import mqui.compose.WidthMode

/**
 * The call-to-action card these screens draw: [heading] as its icon beside [title] and
 * [description], and one text button labelled [actionTitle] that calls [onCtaClick], shown only
 * while [isCtaEnabled]. A [backgroundIcon] fills the card behind its content. With
 * [useLiquidGlass] the card's own colour is see-through, so that background shows through it.
 */
@Composable
fun drawMarquee(
    heading: Int,
    title: String,
    description: String,
    actionTitle: String,
    onCtaClick: () -> Unit,
    modifier: Modifier = Modifier,
    useLiquidGlass: Boolean = false,
    isCtaEnabled: Boolean = true,
    backgroundIcon: Int? = null,
) {
    // Read once so both branches share the same base colour; copy(alpha = 0.7f) keeps its hue and
    // only changes the opacity.
    val cardColor = MqTheme.colors.cardBackground
    Card(
        modifier = modifier,
        shape = MqTheme.shapes.card,
        colors = CardDefaults.cardColors(
            containerColor = if (useLiquidGlass) cardColor.copy(alpha = 0.7f) else cardColor
        ),
    ) {
        // Box stacks children in call order, so the image is drawn first and the Row lies over it.
        Box {
            backgroundIcon?.let {
                // matchParentSize takes the Box's size after the Row is measured, so the image
                // never makes the card bigger. Crop scales it to cover that area and trims what
                // overflows.
                Image(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Crop,
                )
            }
            Row(modifier = Modifier.padding(MqTheme.space.medium)) {
                // Color.Unspecified keeps the drawable's own colours instead of tinting it with
                // the content colour.
                Icon(
                    painter = painterResource(heading),
                    contentDescription = null,
                    tint = Color.Unspecified,
                )
                Spacer(modifier = Modifier.width(MqTheme.space.medium))
                Column {
                    Text(
                        text = title,
                        color = MqTheme.colors.textPrimary,
                        style = MqTheme.typography.title,
                    )
                    // Small gap between title and description; the medium gap above separates the
                    // icon from the text column.
                    Spacer(modifier = Modifier.height(MqTheme.space.small))
                    Text(
                        text = description,
                        color = MqTheme.colors.textSecondary,
                        style = MqTheme.typography.body,
                    )
                    // When this is false the button is left out entirely rather than shown
                    // disabled, and actionTitle and onCtaClick go unused.
                    if (isCtaEnabled) {
                        MqButton(
                            modifier = Modifier.padding(vertical = MqTheme.space.small),
                            widthMode = WidthMode.FLUID,
                            text = actionTitle,
                            variant = ButtonVariant.TEXT,
                            onClick = onCtaClick,
                        )
                    }
                }
            }
        }
    }
}
