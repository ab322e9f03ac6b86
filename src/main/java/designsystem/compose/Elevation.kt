package designsystem.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.theme.MqTheme
import mqui.util.ShadowStyle

/**
 * Elevation levels of a raised surface: the shadow layers drawn under it and the colour it is
 * filled with.
 */
enum class Elevation {
    L2,
    ;

    val shadow: List<ShadowStyle>
        @Composable
        get() = when (this) {
            L2 -> MqTheme.shadow.shadowL2
        }

    val containerColor: Color
        @Composable
        get() = when (this) {
            L2 -> MqTheme.colors.secondaryBackground
        }
}
