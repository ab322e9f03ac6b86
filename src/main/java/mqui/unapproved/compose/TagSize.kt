/*
 * Gives the two tag sizes their padding and text style, read from the theme during composition.
 * Only vertical padding and text style differ between M and S.
 */
package mqui.unapproved.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.theme.MqTheme

enum class TagSize {
    M,

    S;

    val verticalPadding: Dp @Composable get() = when (this) {
        M -> MqTheme.space.xSmall
        // S uses a fixed 2.dp rather than a theme spacing value.
        S -> 2.dp
    }

    val horizontalPadding: Dp @Composable get() = when (this) {
        M -> MqTheme.space.small
        S -> MqTheme.space.small
    }

    val textStyle: TextStyle @Composable get() = when (this) {
        M -> MqTheme.typography.labelMedium
        S -> MqTheme.typography.labelSmall
    }
}
