/*
 * Composables that draw dividers and text for a payment flow, each choosing one of two visual
 * styles from a boolean flag passed by the caller. The divider draws either a full-width 1dp
 * Material divider, colored by system dark theme and a highlight flag, or a design-system divider.
 * Text goes through one entry point that forwards every argument to one of two renderers. Both
 * renderers map a PaymentTextStyle to color and typography: one reads theme tokens, the other sets
 * fixed fonts, sizes and colors for amount and regular text.
 */
package payments.ui.utils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppTheme
import app.ui.theme.ThemeColors
import designsystem.compose.AppDivider
import mqui.compose.TabSpan

/**
 * isHighlighted is read only in the legacy branch, so the design-system divider looks the same
 * whether or not it is highlighted.
 */
@Composable
fun MboPaymentFlowDivider(
    isLegacy: Boolean,
    isHighlighted: Boolean = false,
) = if (isLegacy) {
    Divider(
        modifier = Modifier.fillMaxWidth(),
        color =
            if (!isSystemInDarkTheme()) {
                if (isHighlighted) {
                    ThemeColors.dividerStrongLight()
                } else {
                    ThemeColors.dividerLight()
                }
            } else {
                if (isHighlighted) {
                    ThemeColors.dividerStrongDark()
                } else {
                    ThemeColors.dividerDark()
                }
            },
        thickness = 1.dp,
    )
} else {
    AppDivider(span = TabSpan.DEFAULT)
}

/**
 * isPbCompatible has no default, so every caller must choose the renderer explicitly.
 */
@Composable
fun MboPaymentFlowText(
    text: String,
    modifier: Modifier = Modifier,
    style: PaymentTextStyle = PaymentTextStyle.REGULAR,
    isPbCompatible: Boolean,
    isClickable: Boolean = false,
    onClick: (() -> Unit)? = null,
) = if (isPbCompatible) {
    PbCompatiblePaymentTextStyle(
        text = text,
        modifier = modifier,
        style = style,
        isClickable = isClickable,
        onClick = onClick,
    )
} else {
    OneUiPaymentTextStyle(
        text = text,
        modifier = modifier,
        style = style,
        isClickable = isClickable,
        onClick = onClick,
    )
}

@Composable
fun OneUiPaymentTextStyle(
    text: String,
    modifier: Modifier = Modifier,
    style: PaymentTextStyle = PaymentTextStyle.REGULAR,
    isClickable: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // The click handler is attached only when isClickable is true and onClick is non-null;
    // isClickable true with a null onClick renders plain text. It is chained after the caller's
    // modifier with then.
    val clickableModifier = if (isClickable && onClick != null) Modifier.clickable { onClick.invoke() } else Modifier
    // This when covers every enum constant, so a new PaymentTextStyle constant needs a branch here
    // and in the other renderer.
    when (style) {
        PaymentTextStyle.AMOUNT -> Text(
            text = text,
            modifier = modifier.then(clickableModifier),
            color = AppTheme.colors.amountTextColor,
            style = AppTheme.typography.amount,
        )
        PaymentTextStyle.REGULAR -> Text(
            text = text,
            modifier = modifier.then(clickableModifier),
            color = AppTheme.colors.regularTextColor,
            style = AppTheme.typography.regular,
        )
        PaymentTextStyle.LINK -> Text(
            text = text,
            modifier = modifier.then(clickableModifier),
            color = AppTheme.colors.linkTextColor,
            style = AppTheme.typography.link,
        )
    }
}

@Composable
fun PbCompatiblePaymentTextStyle(
    text: String,
    modifier: Modifier = Modifier,
    style: PaymentTextStyle = PaymentTextStyle.REGULAR,
    isClickable: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    val clickableModifier = if (isClickable && onClick != null) Modifier.clickable { onClick.invoke() } else Modifier
    when (style) {
        // Font, weight, size and line height are fixed literals here instead of theme typography.
        // In dark theme, amount and regular text share the pbTextDark color.
        PaymentTextStyle.AMOUNT -> {
            Text(
                text = text,
                modifier = modifier.then(clickableModifier),
                fontFamily = FontFamily(Font(R.font.amount)),
                fontWeight = FontWeight.Bold,
                fontSize = 25.9.sp,
                lineHeight = 30.sp,
                color = if (!isSystemInDarkTheme()) ThemeColors.pbAmountLight() else ThemeColors.pbTextDark()
            )
        }
        PaymentTextStyle.REGULAR -> {
            Text(
                text = text,
                modifier = modifier.then(clickableModifier),
                fontFamily = FontFamily(Font(R.font.regular)),
                fontWeight = FontWeight.Normal,
                fontSize = 14.1.sp,
                lineHeight = 18.sp,
                color = if (!isSystemInDarkTheme()) ThemeColors.pbRegularLight() else ThemeColors.pbTextDark()
            )
        }
        // The LINK branch matches the theme-based renderer exactly, so link text looks the same
        // whichever renderer is chosen.
        PaymentTextStyle.LINK -> Text(
            text = text,
            modifier = modifier.then(clickableModifier),
            color = AppTheme.colors.linkTextColor,
            style = AppTheme.typography.link,
        )
    }
}
