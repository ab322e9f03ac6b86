package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import app.ui.theme.AppColors
import app.ui.theme.AppShapes
import app.ui.theme.AppSpace
import app.ui.theme.AppTypography
import app.ui.theme.LocalAppColors
import app.ui.theme.LocalAppShapes
import app.ui.theme.LocalAppSpace
import app.ui.theme.LocalAppTypography

/**
 * The app's Compose theme under the names the term deposit screens read it by: its colours,
 * shapes, spacing (sizing) and text styles (styling), as [app.ui.theme.AppTheme] provides them.
 */
object TheTheme {
    val colors: AppColors
        @Composable @ReadOnlyComposable
        get() = LocalAppColors.current

    val shape: AppShapes
        @Composable @ReadOnlyComposable
        get() = LocalAppShapes.current

    val sizing: AppSpace
        @Composable @ReadOnlyComposable
        get() = LocalAppSpace.current

    val styling: AppTypography
        @Composable @ReadOnlyComposable
        get() = LocalAppTypography.current
}
