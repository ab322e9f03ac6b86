/*
 * Wraps the Material 3 Switch with theme track colors for each checked and enabled state, while
 * one caller color fills every thumb and border slot. A circle of that same color is drawn as the
 * thumb content. The checked value stays with the caller, who receives the requested new value
 * through onCheckedChange.
 */
package mqui.unapproved.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.theme.MqTheme

@Composable
fun MqToggle(
    modifier: Modifier = Modifier,
    checked: Boolean,
    variant: ToggleVariant = ToggleVariant.DEFAULT,
    color: Color = MqTheme.colors.toggleThumb,
    onCheckedChange: ((Boolean) -> Unit)? = null,
) {
    // This result also sets the Switch's enabled flag, so a variant for which it is false shows
    // the disabled track colors and ignores taps.
    val hasThumbIcon = variant.hasThumbIcon()
    val colors = SwitchDefaults.colors(
        checkedThumbColor = color,
        checkedTrackColor = MqTheme.colors.toggleTrackChecked,
        checkedBorderColor = color,
        uncheckedThumbColor = color,
        uncheckedTrackColor = MqTheme.colors.toggleTrackUnchecked,
        uncheckedBorderColor = color,
        disabledCheckedThumbColor = color,
        disabledCheckedTrackColor = MqTheme.colors.toggleTrackDisabledChecked,
        disabledCheckedBorderColor = color,
        disabledUncheckedThumbColor = color,
        disabledUncheckedTrackColor = MqTheme.colors.toggleTrackDisabledUnchecked,
        disabledUncheckedBorderColor = color
    )

    // With a null onCheckedChange the Switch is shown but is not toggleable.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = hasThumbIcon,
        colors = colors,
        thumbContent = {
            Canvas(modifier = Modifier.size(SwitchDefaults.IconSize)) {
                // Fill the thumb icon area with a circle
                drawCircle(color = color)
            }
        }
    )
}
