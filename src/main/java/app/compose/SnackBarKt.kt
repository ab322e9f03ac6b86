/*
 * Draws a padded, elevated snackbar card whose accent color and icon follow the given StatusLevel.
 * It shows a thin colored bar along the start edge, with the icon and message side by side in a
 * row. The status sets the color and icon first. The Surface then stacks the bar's canvas beneath
 * the content row. Two wrapper functions pass their arguments straight through to the same
 * renderer.
 */
package app.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.f
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources.SettingsColors
import app.ui.theme.AppTheme

@Composable
fun MacSnackBar(macSnackBarType: StatusLevel, message: String) {

    // Both values are declared without a value and assigned once in each branch. Because they are
    // read later, the compiler requires the when below to cover every StatusLevel value.
    val accentColor: Color
    val icon: Painter
    when (macSnackBarType) {
        StatusLevel.ERROR -> {
            accentColor = AppTheme.colors.error
            icon = painterResource(DrawableIds.errorIcon)
        }
        StatusLevel.SUCCESS -> {
            accentColor = AppTheme.colors.success
            icon = painterResource(DrawableIds.successIcon)
        }
        StatusLevel.INFO -> {
            accentColor = AppTheme.colors.info
            icon = painterResource(DrawableIds.infoIcon)
        }
    }
    val elevatedBackgroundColor = AppTheme.colors.elevatedBackground
    // IntrinsicSize.Min gives the Surface a definite height taken from its content. The canvas
    // below reads that height as size.height, so the bar runs the full height of the message row.
    // The 24dp padding comes before the Surface's own background and elevation, so it sits outside
    // the card.
    Surface(
        modifier = Modifier.padding(
                24.dp
            ).fillMaxWidth().height(IntrinsicSize.Min),
        color = elevatedBackgroundColor,
        elevation = 6.dp
    ) {
        // Accent bar along the start edge
        Canvas(
            modifier = Modifier.fillMaxWidth(),
            onDraw = {
                val barWidth = 4.dp.toPx()
                val barHeight = size.height
                drawRect(
                    color = accentColor,
                    topLeft = Offset.Zero,
                    size = Size(barWidth, barHeight)
                )
            }
        )
        // The row is drawn after the canvas, so it lies on top of it. Its 16dp padding keeps the
        // icon clear of the 4dp accent bar drawn from x = 0.
        Row(
            modifier = Modifier
                .padding(16.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // The icon is centered vertically on its own, overriding the Row's top alignment. A
            // message that wraps onto several lines therefore grows downward while the icon stays
            // level with its middle.
            Image(
                painter = icon,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
            )


            // The style is rebuilt on each recomposition. includeFontPadding keeps the platform's
            // extra top and bottom font spacing around the 14sp message.
            val messageStyle = TextStyle(
                fontFamily = FontFamily(Font(SettingsColors.primaryFont, FontWeight.f.Normal)),
                fontSize = 14.sp,
                platformStyle = PlatformTextStyle(includeFontPadding = true)
            )
            val textColor = AppTheme.colors.textPrimary

            Text(
                text = message,
                modifier = Modifier.padding(horizontal = 16.dp),
                color = textColor,
                style = messageStyle
            )
        }
    }
}

/** [MacSnackBar] under the name the status screens call. */
@Composable
fun StatusSnackBar(status: StatusLevel, message: String) {
    MacSnackBar(status, message)
}

/** [MacSnackBar] under the name the settings screens call. */
@Composable
fun AppSnackBar(statusLevel: StatusLevel, message: String) {
    MacSnackBar(statusLevel, message)
}
