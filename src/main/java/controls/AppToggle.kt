package controls

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The app's on/off switch: shows [checked], reports taps to [onCheckedChange] and takes no input
 * when [state] is DISABLED. A null [onCheckedChange] leaves the switch passive.
 */
@Composable
fun AppToggle(
    checked: Boolean,
    modifier: Modifier = Modifier,
    state: EnabledState = EnabledState.DEFAULT,
    onCheckedChange: ((Boolean) -> Unit)? = null,
) {
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = state == EnabledState.DEFAULT,
    )
}
