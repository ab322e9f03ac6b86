package app.payto.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.StringIds
import app.compose.appFontFamily
import app.ui.theme.AppTheme

/**
 * A composable rounded-corner component representing status indicators with specified color and text.
 *
 * @param modifier The modifier for customizing layout, appearance, and behavior.
 * @param text The text content displayed within the pill.
 * @param color The background color of the pill.
 */
@Composable
fun Pill(modifier: Modifier = Modifier, text: String, color: Color) {
    // The caller's modifier sits outside the coloured shape, and the padding is applied after the
    // background so it falls inside the pill. Text colour is always textOnPill, whatever the
    // background colour. Keeping includeFontPadding affects the pill's height, so changing it
    // resizes every pill.
    Text(modifier = modifier.background(color, RoundedCornerShape(16.dp)).padding(horizontal = 8.dp, vertical = 1.dp), text = text, color = AppTheme.colors.textOnPill, fontSize = 10.sp, fontWeight = FontWeight.Bold, fontFamily = appFontFamily(), style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = true)))
}

/**
 * A composable function that renders a "pending" status pill with a specific visual style.
 *
 * This composable uses the `Pill` composable, applying a pre-defined color scheme and text label
 * to represent a "pending" state visually.
 *
 */
@Composable
fun PillPending() {
    // Pending, action required and expired all use pillAttention, so only their text tells them
    // apart.
    Pill(text = stringResource(StringIds.pillPending), color = AppTheme.colors.pillAttention)
}

/**
 * A composable function that renders a "cancelled" status pill with a specific visual style.
 *
 * This composable uses the `Pill` composable, applying a pre-defined color scheme and text label
 * to represent a "cancelled" state visually.
 *
 */
@Composable
fun PillCancelled() {
    // Cancelled and paused both use pillNeutral.
    Pill(text = stringResource(StringIds.pillCancelled), color = AppTheme.colors.pillNeutral)
}

/**
 * A composable function that renders an "action required" status pill with a specific visual style.
 *
 * This composable uses the `Pill` composable, applying a pre-defined color scheme and text label
 * to visually represent an "action required" state.
 *
 */
@Composable
fun PillActionRequired() {
    Pill(text = stringResource(StringIds.pillActionRequired), color = AppTheme.colors.pillAttention)
}

/**
 * A composable function that renders an "active" status pill with a specific visual style.
 *
 * This composable uses the `Pill` composable, applying a pre-defined color scheme and text label
 * to visually represent an "active" state.
 *
 */
@Composable
fun PillActive() {
    Pill(text = stringResource(StringIds.pillActive), color = AppTheme.colors.pillPositive)
}

/**
 * Renders an "EXPIRED" status pill with a specific color and text.
 *
 * This composable uses the `Pill` composable to display a visual indication of the status "EXPIRED".
 * It applies a pre-defined background color and a string label.
 *
 */
@Composable
fun PillExpired() {
    Pill(text = stringResource(StringIds.pillExpired), color = AppTheme.colors.pillAttention)
}

/**
 * Renders a "paused" status pill with a specific visual style.
 *
 * This composable uses the `Pill` composable to create a pill with a "paused" indicator. It applies
 * a pre-defined color and text based on the "paused" state using theme colors and string resources.
 *
 */
@Composable
fun PillPaused() {
    Pill(text = stringResource(StringIds.pillPaused), color = AppTheme.colors.pillNeutral)
}

/**
 * Displays a status pill based on the provided `PillStatus`.
 *
 * This composable function dynamically selects and renders the appropriate status pill
 * based on the given `PillStatus` input. Nothing is shown for `PillStatus.UNKNOWN`.
 *
 * @param status The status of the pill to display. It can be one of `PillStatus.ACTION_REQUIRED`,
 * `PillStatus.ACTIVE`, `PillStatus.PAUSED`, `PillStatus.PENDING`, `PillStatus.CANCELLED`,
 * `PillStatus.EXPIRED` or `PillStatus.UNKNOWN`
 */
@Composable
fun StatusPill(status: PillStatus) {
    // Each constant maps to exactly one pill composable. A new PillStatus value needs its own
    // branch here.
    when (status) {
        PillStatus.ACTION_REQUIRED -> PillActionRequired()
        PillStatus.ACTIVE -> PillActive()
        PillStatus.PAUSED -> PillPaused()
        PillStatus.PENDING -> PillPending()
        PillStatus.CANCELLED -> PillCancelled()
        PillStatus.EXPIRED -> PillExpired()
        // UNKNOWN emits no composable, so no pill is drawn and no space is taken.
        PillStatus.UNKNOWN -> Unit
    }
}
