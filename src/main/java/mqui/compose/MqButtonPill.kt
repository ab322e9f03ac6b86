/*
 * Draws a pill-shaped choice button as a single Row: the emphasis sets the fill, content colour
 * and border, and the size sets the height and font size. Three inputs come in pairs where the
 * second defaults to the first: buttonSize and size, label and text, buttonPillHierarchy and
 * emphasis. Only the second of each pair is read, so a caller that sets both gets the second. The
 * content is an optional leading icon, the label and an optional trailing icon, in that order.
 */
package mqui.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.MqTheme

/**
 * The design system's pill-shaped choice button. [buttonPillHierarchy] (also passed as [emphasis])
 * picks the look: PRIMARY is filled in the brand colour, MONO in the text colour (the chosen pill
 * of a group), SECONDARY is outlined (the pills not chosen). [buttonWidth] fills the row or wraps
 * the label; a leading and a trailing icon show when their flags are set. A disabled pill is dimmed
 * and takes no clicks. The label is [label], or [text] where callers name it so.
 */
@Composable
fun MqButtonPill(
    modifier: Modifier = Modifier,
    buttonWidth: ButtonWidth = ButtonWidth.FLUID,
    buttonSize: ButtonSize = ButtonSize.L,
    size: ButtonSize = buttonSize,
    label: String? = null,
    text: String? = label,
    buttonPillHierarchy: ButtonPillHierarchy = ButtonPillHierarchy.PRIMARY,
    emphasis: ButtonPillHierarchy = buttonPillHierarchy,
    enabled: Boolean = true,
    showLeadingIcon: Boolean = false,
    leadingIconId: Int = 0,
    showTrailingIcon: Boolean = false,
    trailingIconId: Int = 0,
    leadingIconContentDescription: String? = null,
    trailingIconContentDescription: String? = null,
    onClick: () -> Unit,
) {
    val colors = MqTheme.colors
    // Because ButtonPillHierarchy is an alias for ButtonEmphasis, these three branches cover every
    // value the emphasis can take.
    val background = when (emphasis) {
        ButtonEmphasis.PRIMARY -> colors.primary
        ButtonEmphasis.MONO -> colors.textPrimary
        ButtonEmphasis.SECONDARY -> Color.Transparent
    }
    // SECONDARY has a clear fill, so its label uses the text colour rather than white. The filled
    // PRIMARY and MONO use white.
    val contentColor = when (emphasis) {
        ButtonEmphasis.PRIMARY, ButtonEmphasis.MONO -> Color.White
        ButtonEmphasis.SECONDARY -> colors.textPrimary
    }
    // The pill's S height is 32 dp, lower than MqButton's 36 dp; L is 48 dp in both.
    val height = when (size) {
        ButtonSize.S -> 32.dp
        ButtonSize.L -> 48.dp
    }
    val fontSize = when (size) {
        ButtonSize.S -> 14.sp
        ButtonSize.L -> 16.sp
    }
    // A corner radius of half the height gives round ends: 16 dp at S and 24 dp at L.
    val shape = RoundedCornerShape(height / 2)
    val widthModifier = when (buttonWidth) {
        ButtonWidth.FULL -> Modifier.fillMaxWidth()
        ButtonWidth.FLUID -> Modifier
    }
    // The outline uses the same colour as the SECONDARY label and the same shape as the fill.
    val borderModifier = if (emphasis == ButtonEmphasis.SECONDARY) {
        Modifier.border(BorderStroke(1.dp, colors.textPrimary), shape)
    } else {
        Modifier
    }
    // Alpha comes before background, so a disabled pill's fill and outline are dimmed too.
    // Clickable wraps the 16 dp padding, so the padding is part of the touch area.
    Row(
        modifier = modifier
            .then(widthModifier)
            .height(height)
            .alpha(if (enabled) 1f else 0.4f)
            .background(background, shape)
            .then(borderModifier)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An icon is drawn only when its flag is set and its id is not 0. Since 0 is the default
        // id, setting the flag without giving an id shows nothing.
        if (showLeadingIcon && leadingIconId != 0) {
            Image(
                painter = painterResource(leadingIconId),
                contentDescription = leadingIconContentDescription,
                colorFilter = ColorFilter.tint(contentColor),
                modifier = Modifier.size(20.dp).padding(end = 4.dp),
            )
        }
        // A null text is drawn as an empty string, so a pill with no label still keeps its height
        // and padding.
        BasicText(
            text = text.orEmpty(),
            style = TextStyle(color = contentColor, fontSize = fontSize),
        )
        if (showTrailingIcon && trailingIconId != 0) {
            Image(
                painter = painterResource(trailingIconId),
                contentDescription = trailingIconContentDescription,
                colorFilter = ColorFilter.tint(contentColor),
                modifier = Modifier.size(20.dp).padding(start = 4.dp),
            )
        }
    }
}
