/*
 * Draws the design system's rounded button as a single Row whose look is derived from the variant
 * and size: the variant picks the fill, content colour and border, and the size picks the height
 * and font size. The corner radius is half the height, so the ends are always fully round. Inside
 * the row the content has a fixed order: start icon, leading icon, label (with an optional
 * subtitle), trailing icon, end icon. The loading and iconOnly cases end that sequence early with
 * returns. The second overload only maps its AvatarSize2 to ButtonSize and forwards the rest.
 */
package mqui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.MqTheme
import res.FeatureStringIds

/**
 * The design system's composable button. [variant] picks the look: PRIMARY and MONO are filled,
 * SECONDARY is outlined, TERTIARY sits on the surface colour and TEXT is a bare label. [widthMode]
 * (also passed as [width]) fills the row or wraps the label; an [icon] (unless [showIcon] is false) shows before the label, or
 * after it when [iconAtEnd] (or [iconTrailing]) is set. A disabled button is dimmed and takes no
 * clicks. The label is [text], or [label] where callers name it so; a [subtitle] shows under it.
 */
@Composable
fun MqButton(
    modifier: Modifier = Modifier,
    widthMode: WidthMode = WidthMode.FULL,
    width: WidthMode = widthMode,
    size: ButtonSize = ButtonSize.L,
    text: String? = null,
    label: String? = null,
    subtitle: String? = null,
    variant: ButtonVariant = ButtonVariant.PRIMARY,
    enabled: Boolean = true,
    @DrawableRes icon: Int? = null,
    showIcon: Boolean = icon != null,
    iconAtEnd: Boolean = false,
    iconTrailing: Boolean = iconAtEnd,
    iconContentDescription: String? = null,
    contentDescription: String? = null,
    testTag: String? = null,
    loading: Boolean = false,
    compact: Boolean = false,
    @DrawableRes iconId: Int = FeatureStringIds.defaultIcon,
    iconOnly: Boolean = false,
    @DrawableRes endIconId: Int = FeatureStringIds.defaultIcon,
    onClick: () -> Unit,
) {
    // iconId and endIconId left at FeatureStringIds.defaultIcon mean "no icon"; a compact button
    // takes the small height; while loading, a busy marker stands in for the label and clicks are
    // ignored; iconOnly shows the icon without the label.
    val startIconId = iconId.takeIf { it != FeatureStringIds.defaultIcon }
    val trailingIconId = endIconId.takeIf { it != FeatureStringIds.defaultIcon }
    // This shadows the size parameter, so every later size check, including height and font size,
    // sees ButtonSize.S whenever compact is true, whatever size was passed.
    val size = if (compact) ButtonSize.S else size
    val colors = MqTheme.colors
    val background = when (variant) {
        ButtonVariant.PRIMARY -> colors.primary
        ButtonVariant.MONO -> colors.textPrimary
        ButtonVariant.TERTIARY -> colors.surface
        ButtonVariant.SECONDARY, ButtonVariant.TEXT -> Color.Transparent
    }
    // Only the two filled variants put white content on their fill. All the others put the primary
    // colour on a clear or surface background, which keeps the label readable against the fill
    // chosen above.
    val contentColor = when (variant) {
        ButtonVariant.PRIMARY, ButtonVariant.MONO -> Color.White
        ButtonVariant.SECONDARY, ButtonVariant.TERTIARY, ButtonVariant.TEXT -> colors.primary
    }
    val height = when (size) {
        ButtonSize.S -> 36.dp
        ButtonSize.L -> 48.dp
    }
    val fontSize = when (size) {
        ButtonSize.S -> 14.sp
        ButtonSize.L -> 16.sp
    }
    // Half the height as the corner radius gives semicircular ends: a 48 dp L button gets 24 dp
    // corners, and a 36 dp S button gets 18 dp.
    val shape = RoundedCornerShape(height / 2)
    // FLUID adds no width constraint, so the row wraps its icons and label plus the horizontal
    // padding.
    val widthModifier = when (width) {
        WidthMode.FULL -> Modifier.fillMaxWidth()
        WidthMode.FLUID -> Modifier
    }
    // Only SECONDARY gets a border. It uses the same shape as the background, so the outline
    // follows the rounded ends.
    val borderModifier = if (variant == ButtonVariant.SECONDARY) {
        Modifier.border(BorderStroke(1.dp, colors.primary), shape)
    } else {
        Modifier
    }
    // A testTag or contentDescription that is null or empty adds nothing, so an empty string
    // leaves no empty tag or description in the semantics tree.
    val tagModifier = if (testTag.isNullOrEmpty()) Modifier else Modifier.testTag(testTag)
    // The description goes on the label text, not on the whole row. In iconOnly mode with a start
    // icon the label is not drawn, so the description goes to that icon instead.
    val labelModifier = if (contentDescription.isNullOrEmpty()) {
        Modifier
    } else {
        Modifier.semantics { this.contentDescription = contentDescription }
    }
    // The modifier order matters. Alpha comes before background, so the fill and border are dimmed
    // too. Clickable sits outside the padding, so the padding is part of the touch area. Padding
    // comes last, so it insets only the content. The caller's modifier is applied first and wraps
    // the button from outside. Loading blocks clicks but does not dim the button.
    Row(
        modifier = modifier
            .then(tagModifier)
            .then(widthModifier)
            .height(height)
            .alpha(if (enabled) 1f else 0.4f)
            .background(background, shape)
            .then(borderModifier)
            .clickable(enabled = enabled && !loading, onClick = onClick)
            .padding(horizontal = if (variant == ButtonVariant.TEXT) 4.dp else 16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // While loading, only an ellipsis in the content colour is drawn and the rest of the
        // lambda is skipped. No icon, label or subtitle shows, but the row keeps its height, shape
        // and width mode.
        if (loading) {
            BasicText(text = "…", style = TextStyle(color = contentColor, fontSize = fontSize))
            return@Row
        }
        // In iconOnly mode the start icon is the only content, so it takes contentDescription,
        // falling back to text and then label. Otherwise it uses iconContentDescription and 4 dp
        // of end padding to separate it from the label.
        if (startIconId != null) {
            Image(
                painter = painterResource(startIconId),
                contentDescription = if (iconOnly) contentDescription ?: text ?: label else iconContentDescription,
                colorFilter = ColorFilter.tint(contentColor),
                modifier = Modifier.size(20.dp).padding(end = if (iconOnly) 0.dp else 4.dp),
            )
        }
        // iconOnly ends the row only when a start icon exists. With iconId left at its default,
        // the label and the other icons are still drawn.
        if (iconOnly && startIconId != null) return@Row
        // The icon parameter sits before or after the label according to iconTrailing. showIcon
        // defaults to whether icon is set, so passing false hides an icon that was given. This
        // icon and the iconId start icon can both show at once.
        if (icon != null && showIcon && !iconTrailing) {
            Image(
                painter = painterResource(icon),
                contentDescription = iconContentDescription,
                colorFilter = ColorFilter.tint(contentColor),
                modifier = Modifier.size(20.dp).padding(end = 4.dp),
            )
        }
        // text wins over label. When both are null the label is an empty string, and the row still
        // lays out at its fixed height.
        if (subtitle.isNullOrEmpty()) {
            BasicText(
                text = text ?: label.orEmpty(),
                modifier = labelModifier,
                style = TextStyle(color = contentColor, fontSize = fontSize),
            )
        } else {
            // A subtitle sits under the label in a smaller size.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                BasicText(
                    text = text ?: label.orEmpty(),
                    modifier = labelModifier,
                    style = TextStyle(color = contentColor, fontSize = fontSize),
                )
                // The subtitle is fixed at 12 sp for both button sizes and has no content
                // description of its own.
                BasicText(
                    text = subtitle,
                    style = TextStyle(color = contentColor, fontSize = 12.sp),
                )
            }
        }
        if (icon != null && showIcon && iconTrailing) {
            Image(
                painter = painterResource(icon),
                contentDescription = iconContentDescription,
                colorFilter = ColorFilter.tint(contentColor),
                modifier = Modifier.size(20.dp).padding(start = 4.dp),
            )
        }
        // The endIconId icon comes last, after the trailing icon, and it ignores showIcon and
        // iconTrailing.
        if (trailingIconId != null) {
            Image(
                painter = painterResource(trailingIconId),
                contentDescription = iconContentDescription,
                colorFilter = ColorFilter.tint(contentColor),
                modifier = Modifier.size(20.dp).padding(start = 4.dp),
            )
        }
    }
}

/**
 * The same button where callers give the size as an [AvatarSize2]: its S and L are the button's
 * two heights.
 */
@Composable
fun MqButton(
    modifier: Modifier = Modifier,
    widthMode: WidthMode = WidthMode.FULL,
    width: WidthMode = widthMode,
    size: AvatarSize2,
    text: String? = null,
    label: String? = null,
    subtitle: String? = null,
    variant: ButtonVariant = ButtonVariant.PRIMARY,
    enabled: Boolean = true,
    @DrawableRes icon: Int? = null,
    showIcon: Boolean = icon != null,
    iconAtEnd: Boolean = false,
    iconTrailing: Boolean = iconAtEnd,
    iconContentDescription: String? = null,
    contentDescription: String? = null,
    testTag: String? = null,
    onClick: () -> Unit,
) {
    // S and L exist on both sides, so this when is exhaustive and maps each by name. compact,
    // loading, iconOnly, iconId and endIconId are not forwarded and keep their defaults.
    MqButton(
        modifier = modifier,
        widthMode = widthMode,
        width = width,
        size = when (size) {
            AvatarSize2.S -> ButtonSize.S
            AvatarSize2.L -> ButtonSize.L
        },
        text = text,
        label = label,
        subtitle = subtitle,
        variant = variant,
        enabled = enabled,
        icon = icon,
        showIcon = showIcon,
        iconAtEnd = iconAtEnd,
        iconTrailing = iconTrailing,
        iconContentDescription = iconContentDescription,
        contentDescription = contentDescription,
        testTag = testTag,
        onClick = onClick,
    )
}
