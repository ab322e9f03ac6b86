/*
 * Supplies Material 2 switch colors derived from MqTheme, so callers get themed thumbs and tracks
 * for every checked, unchecked and disabled state.
 */
package mqui.unapproved.compose

import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.theme.MqTheme

object MqSwitchDefaults {
    /**
     * Checked and disabled tracks reuse their thumb color at half alpha. The unchecked track is
     * white on a dark theme and black otherwise, both at 0.3 alpha.
     */
    @Composable
    fun material2SwitchColors() = SwitchDefaults.colors(
        checkedThumbColor = MqTheme.colors.switchChecked(),
        checkedTrackColor = MqTheme.colors.switchChecked().copy(alpha = 0.5f),
        uncheckedThumbColor = MqTheme.colors.switchUncheckedThumb(),
        uncheckedTrackColor = if (MqTheme.colors.isDark()) Color.White.copy(alpha = 0.3f)
        else Color.Black.copy(alpha = 0.3f),
        disabledCheckedThumbColor = MqTheme.colors.disabled(),
        disabledCheckedTrackColor = MqTheme.colors.disabled().copy(alpha = 0.5f),
        disabledUncheckedThumbColor = MqTheme.colors.disabled(),
        disabledUncheckedTrackColor = MqTheme.colors.disabledTrack()
    )
}
