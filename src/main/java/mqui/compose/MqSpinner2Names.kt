package mqui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The design system's spinner under the second name its callers use, as MqSpinner2.Spinner(...):
 * it draws [MqSpinner] at the given scale.
 */
object MqSpinner2 {

    @Composable
    fun Spinner(modifier: Modifier = Modifier, size: Scale = Scale.M, variant: Variant = Variant.BRAND) {
        MqSpinner(modifier = modifier, size = size, variant = variant)
    }
}
