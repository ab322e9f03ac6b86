/*
 * Draws a filled, pill-shaped button. The hierarchy picks the fill colour, the size picks height
 * and font size, and the width either fills the parent or wraps the content. Label and optional
 * icons sit centred in one Row in white, and the spinner flag swaps them for a busy marker while
 * blocking clicks. The primary button of stickyButton in mqui.compose is drawn by this function.
 */
package mqui.customview

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.MqTheme
import mqui.compose.ButtonHierarchy
import mqui.compose.ButtonSize
import mqui.compose.ButtonWidth

/**
 * The composable button that the [MqButton] view shows. While the spinner shows, the label gives
 * way to a busy marker and clicks are ignored; a disabled button is dimmed and takes no clicks.
 */
@Composable
fun MqButton(
    modifier: Modifier = Modifier,
    width: ButtonWidth = ButtonWidth.FULL,
    size: ButtonSize = ButtonSize.L,
    label: String?,
    labelDescription: String? = null,
    buttonHierarchy: ButtonHierarchy = ButtonHierarchy.PRIMARY,
    enabled: Boolean = true,
    showSpinner: Boolean = false,
    showLeadingIcon: Boolean = false,
    @DrawableRes leadingIconId: Int,
    showTrailingIcon: Boolean = false,
    @DrawableRes trailingIconId: Int,
    leadingIconContentDescription: String? = null,
    trailingIconContentDescription: String? = null,
    onClickLabel: String? = null,
    onClick: () -> Unit,
) {
    val colors = MqTheme.colors
    // There is no else branch, so a new ButtonHierarchy value must get a fill here before this
    // compiles.
    val background = when (buttonHierarchy) {
        ButtonHierarchy.PRIMARY -> colors.primary
        ButtonHierarchy.MONO -> colors.textPrimary
    }
    val contentColor = Color.White
    // S gives 36dp and L gives 48dp. The shape's radius is half of that, 18dp or 24dp, so both
    // ends are round.
    val height = when (size) {
        ButtonSize.S -> 36.dp
        ButtonSize.L -> 48.dp
    }
    val fontSize = when (size) {
        ButtonSize.S -> 14.sp
        ButtonSize.L -> 16.sp
    }
    // FLUID adds nothing, so the Row measures to its content: the label and icons plus 16dp on
    // each side.
    val widthModifier = when (width) {
        ButtonWidth.FULL -> Modifier.fillMaxWidth()
        ButtonWidth.FLUID -> Modifier
    }
    val labelModifier = if (labelDescription.isNullOrEmpty()) {
        Modifier
    } else {
        Modifier.semantics { contentDescription = labelDescription }
    }
    // The caller's modifier comes before width and height, and alpha comes before background, so a
    // disabled button dims its fill as well as its content to 40%. onClickLabel names the click
    // action for accessibility services. Clicks are off while busy or disabled.
    Row(
        modifier = modifier
            .then(widthModifier)
            .height(height)
            .alpha(if (enabled) 1f else 0.4f)
            .background(background, RoundedCornerShape(height / 2))
            .clickable(
                enabled = enabled && !showSpinner,
                onClickLabel = onClickLabel,
                onClick = onClick,
            )
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Leaving the lambda early draws the marker alone, in the same white and font size as the
        // label.
        if (showSpinner) {
            BasicText(text = "…", style = TextStyle(color = contentColor, fontSize = fontSize))
            return@Row
        }
        if (showLeadingIcon) {
            Image(
                painter = painterResource(leadingIconId),
                contentDescription = leadingIconContentDescription,
                modifier = Modifier.size(20.dp).padding(end = 4.dp),
            )
        }
        // A null label is drawn as empty text, so the button still shows at its full height.
        BasicText(
            text = label.orEmpty(),
            modifier = labelModifier,
            style = TextStyle(color = contentColor, fontSize = fontSize),
        )
        // Unlike the outlined buttons in stickyButton, icon content descriptions come from the
        // caller here, so icons can be read out.
        if (showTrailingIcon) {
            Image(
                painter = painterResource(trailingIconId),
                contentDescription = trailingIconContentDescription,
                modifier = Modifier.size(20.dp).padding(start = 4.dp),
            )
        }
    }
}
