/*
 * Maps each surface level to what MqAvatar draws around the content: L0 gets a 1.dp outline border
 * and no shadow, and L2 gets the theme's L2 shadow and no border.
 */
package mqui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.theme.MqTheme
import mqui.util.ShadowStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class MqAvatarSurface {
    L0,
    L2,
    ;

    val backgroundColor: Color
        @Composable
        get() = when (this) {
            L0 -> MqTheme.colors.surfaceBackground
            L2 -> MqTheme.colors.secondaryBackground
        }

    val borderColor: Color
        @Composable
        get() = when (this) {
            L0 -> MqTheme.colors.outline
            // L2 borders match the background, but MqAvatar draws no border for L2 because its
            // width is zero.
            L2 -> MqTheme.colors.secondaryBackground
        }

    val borderWidth: Dp
        @Composable
        get() = when (this) {
            // A nonzero width here is the only thing that makes MqAvatar draw its border overlay.
            L0 -> 1.dp
            L2 -> 0.dp
        }

    val shadow: List<ShadowStyle>
        @Composable
        get() = when (this) {
            L0 -> listOf()
            L2 -> MqTheme.shadow.shadowL2
        }
}
