/*
 * Groups the chat's fixed spacing and shape as plain constants. Its colour and text style are
 * @Composable getters because they read the current theme, so they can be read only during
 * composition.
 */
package theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.chat.composables.textLSecondary
import app.ui.theme.AppTheme

/** The assistant chat's spacing, colours, type and shapes, from the app theme. */
object ChatTheme {
    object spacing {
        /**
         * Fixed sizes, used the same way under every theme.
         */
        val horizontal: Dp = 16.dp
        val small: Dp = 8.dp
        val medium: Dp = 12.dp
        val large: Dp = 40.dp
    }

    object colors {
        /**
         * This is read from AppTheme each time, so it follows whichever theme surrounds the chat.
         */
        val textSecondary: Color @Composable get() = AppTheme.colors.textSecondary
    }

    object typography {
        val body: TextStyle @Composable get() = textLSecondary
    }

    object shapes {
        /**
         * With an Int, RoundedCornerShape takes a percentage. 50 rounds each corner by half the
         * shorter side, which gives a pill shape.
         */
        val rounded = RoundedCornerShape(50)
    }
}
