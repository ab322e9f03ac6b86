/*
 * Draws a circular progress indicator whose diameter and stroke width follow a Scale and whose
 * color follows a Variant, each looked up through its own extension function.
 */
package mqui.compose

import app.ui.theme.MqTheme
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun MqSpinner(
    modifier: Modifier = Modifier,
    size: Scale = Scale.M,
    variant: Variant = Variant.BRAND
) {
        CircularProgressIndicator(
            modifier = modifier.size(
                size.getSpinnerSize()
            ),
            color = variant.getSpinnerColor(),
            strokeWidth = size.getSpinnerStrokeWidth()
        )
}

@Composable
fun Variant.getSpinnerColor(): Color =
    when (this) {
        Variant.BRAND -> MqTheme.colors.spinnerBrand
        Variant.MONO -> MqTheme.colors.spinnerMono
        // Inverse reuses the general inverse theme color rather than a spinner-specific color.
        Variant.INVERSE -> MqTheme.colors.inverse
        Variant.DISABLED -> MqTheme.colors.spinnerDisabled
    }

@Composable
fun Scale.getSpinnerSize(): Dp =
    when (this){
        // Stroke is a twelfth of the diameter for S, M and L (24/2, 48/4, 96/8); XS is relatively
        // thicker at 1.5 of 16.
        Scale.S -> 24.dp
        Scale.XS -> 16.dp
        Scale.M -> 48.dp
        Scale.L -> 96.dp
    }

@Composable
fun Scale.getSpinnerStrokeWidth(): Dp =
    when(this){
        Scale.S -> 2.dp
        Scale.XS -> 1.5.dp
        Scale.M -> 4.dp
        Scale.L -> 8.dp
    }
