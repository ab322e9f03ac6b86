/*
 * Maps each avatar size to a theme spacing value for the box side and a theme text style for text
 * avatars; both getters are composable because they read MqTheme.
 */
package mqui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.ui.theme.MqTheme

enum class MqAvatarSize {
    L,
    M,
    S,
    ;

    /**
     * Image content subtracts the surface border width from this side.
     */
    val size: Dp
        @Composable
        get() = when (this) {
            L -> MqTheme.space.large
            M -> MqTheme.space.medium
            S -> MqTheme.space.small
        }

    val textStyle: TextStyle
        @Composable
        get() = when (this) {
            L -> MqTheme.typography.large
            M -> MqTheme.typography.medium
            S -> MqTheme.typography.small
        }
}
