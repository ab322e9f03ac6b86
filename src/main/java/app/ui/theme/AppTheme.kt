package app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf

val LocalAppColors = staticCompositionLocalOf { AppColors() }
val LocalAppSpace = staticCompositionLocalOf { AppSpace() }
val LocalAppTypography = staticCompositionLocalOf { AppTypography() }
val LocalAppShapes = staticCompositionLocalOf { AppShapes() }
val LocalAppElevations = staticCompositionLocalOf { AppElevations() }

/** Whether the theme is showing in dark mode; AppTheme provides the system setting. */
val LocalDarkTheme = staticCompositionLocalOf { false }

/**
 * The app's Compose theme: colours, spacing, text styles, shapes and elevations for the screens
 * inside [AppTheme] (the composable below). Callers read it as AppTheme.colors, AppTheme.space,
 * AppTheme.typography and so on; spacing, dimens, dimensions and strokes name the same spacing scale.
 */
object AppTheme {
    val colors: AppColors
        @Composable @ReadOnlyComposable @JvmName("colors")
        get() = LocalAppColors.current

    val colours: AppColors
        @Composable @ReadOnlyComposable
        get() = LocalAppColors.current

    val space: AppSpace
        @Composable @ReadOnlyComposable @JvmName("space")
        get() = LocalAppSpace.current

    val spacing: AppSpace
        @Composable @ReadOnlyComposable
        get() = LocalAppSpace.current

    val dimens: AppSpace
        @Composable @ReadOnlyComposable
        get() = LocalAppSpace.current

    val dimensions: AppSpace
        @Composable @ReadOnlyComposable
        get() = LocalAppSpace.current

    val strokes: AppSpace
        @Composable @ReadOnlyComposable
        get() = LocalAppSpace.current

    val typography: AppTypography
        @Composable @ReadOnlyComposable @JvmName("typography")
        get() = LocalAppTypography.current

    val type: AppTypography
        @Composable @ReadOnlyComposable
        get() = LocalAppTypography.current

    val texts: AppTypography
        @Composable @ReadOnlyComposable
        get() = LocalAppTypography.current

    val shape: AppShapes
        @Composable @ReadOnlyComposable
        get() = LocalAppShapes.current

    val shapes: AppShapes
        @Composable @ReadOnlyComposable
        get() = LocalAppShapes.current

    val shadow: AppElevations
        @Composable @ReadOnlyComposable
        get() = LocalAppElevations.current

    val shadows: AppElevations
        @Composable @ReadOnlyComposable
        get() = LocalAppElevations.current

    val elevation: AppElevations
        @Composable @ReadOnlyComposable
        get() = LocalAppElevations.current

    val elevations: AppElevations
        @Composable @ReadOnlyComposable
        get() = LocalAppElevations.current

    @Composable @ReadOnlyComposable
    fun getColors(): AppColors = LocalAppColors.current

    @Composable @ReadOnlyComposable
    fun getSpace(): AppSpace = LocalAppSpace.current

    @Composable @ReadOnlyComposable
    fun getTypography(): AppTypography = LocalAppTypography.current
}

/** Wraps [content] in the app's theme: the AppTheme values and a Material 3 colour scheme that follows them. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    val colors = AppColors()
    CompositionLocalProvider(
        LocalAppColors provides colors,
        LocalAppSpace provides AppSpace(),
        LocalAppTypography provides AppTypography(),
        LocalAppShapes provides AppShapes(),
        LocalAppElevations provides AppElevations(),
        LocalDarkTheme provides isSystemInDarkTheme()
    ) {
        MaterialTheme(
            colorScheme = lightColorScheme(
                primary = colors.primary,
                onPrimary = colors.onPrimary,
                secondary = colors.secondary,
                background = colors.background,
                onBackground = colors.onBackground,
                surface = colors.surface,
                onSurface = colors.onSurface,
                error = colors.error
            ),
            content = content
        )
    }
}

/** The layered shadows that MqTheme.shadow reads; the default levels are ShadowTheme's own. */
val LocalShadowTheme = staticCompositionLocalOf { ShadowTheme() }

/** Wraps [content] in MqTheme: the same values as [AppTheme], with ShadowTheme's default shadows. */
@Composable
fun MqTheme(content: @Composable () -> Unit) {
    AppTheme {
        CompositionLocalProvider(LocalShadowTheme provides ShadowTheme(), content = content)
    }
}

/** Wraps [content] in [AppTheme]; the name some composables use for it. */
@Composable
fun AppThemeProvider(content: @Composable () -> Unit) {
    AppTheme(content)
}
