/*
 * Exposes the theme's values as read-only composable getters, each returning the current value of
 * one CompositionLocal. A read therefore gives whatever the nearest provider above the caller
 * supplies, or the local's default, and it may happen only during composition. Several names share
 * a local: LocalAppColors is reached under four names, LocalAppSpace under five, and typography,
 * shapes and elevations under two each.
 */
package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object MqTheme {
    val typography: AppTypography
        @Composable @ReadOnlyComposable
        get() = LocalAppTypography.current

    /**
     * A second name for the same LocalAppTypography read as typography, so both return the same
     * object at a given point in the tree.
     */
    val typo: AppTypography
        @Composable @ReadOnlyComposable
        get() = LocalAppTypography.current

    val textColours: AppColors
        @Composable @ReadOnlyComposable
        get() = LocalAppColors.current

    val space: AppSpace
        @Composable @ReadOnlyComposable
        get() = LocalAppSpace.current

    val dimens: AppSpace
        @Composable @ReadOnlyComposable
        get() = LocalAppSpace.current

    val colors: AppColors
        @Composable @ReadOnlyComposable
        get() = LocalAppColors.current

    val color: AppColors
        @Composable @ReadOnlyComposable
        get() = LocalAppColors.current

    /** The components' own sizes (indicator lines and the like), on the spacing scale. */
    val componentDimens: AppSpace
        @Composable @ReadOnlyComposable
        get() = LocalAppSpace.current

    val shape: AppShapes
        @Composable @ReadOnlyComposable
        get() = LocalAppShapes.current

    /**
     * Note the split: shadow returns the ShadowTheme layer lists from LocalShadowTheme, while
     * shadows and elevation return AppElevations from a different local.
     */
    val shadow: ShadowTheme
        @Composable @ReadOnlyComposable
        get() = LocalShadowTheme.current

    val accentColors: AppColors
        @Composable @ReadOnlyComposable
        get() = LocalAppColors.current

    /**
     * Hands back the whole AppSpace, not a single width; callers pick the value they need from it.
     */
    val borderWidth: AppSpace
        @Composable @ReadOnlyComposable
        get() = LocalAppSpace.current

    val spacing: AppSpace
        @Composable @ReadOnlyComposable
        get() = LocalAppSpace.current

    val shapes: AppShapes
        @Composable @ReadOnlyComposable
        get() = LocalAppShapes.current

    val shadows: AppElevations
        @Composable @ReadOnlyComposable
        get() = LocalAppElevations.current

    val elevation: AppElevations
        @Composable @ReadOnlyComposable
        get() = LocalAppElevations.current
}
