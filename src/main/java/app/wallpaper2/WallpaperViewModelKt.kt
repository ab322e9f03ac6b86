/*
 * Bridges Compose and the wallpaper view model: one function exposes the view model's bitmap as
 * composable state, the other pushes the current theme flag and context into it. The observer must
 * be in the composition for the bitmap to appear, since without a context the view model emits
 * nothing.
 */
package app.wallpaper2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import app.ui.theme.LocalDarkTheme

@Composable
fun BlurredWallpaperState(wallpaperViewModel: WallpaperViewModel): ImageBitmap? {
    // Starts as null and stays null until the view model emits its first bitmap.
    val blurredWp by wallpaperViewModel.blurredWallpaper.collectAsState(initial = null)
    return blurredWp?.asImageBitmap()
}

/**
 * Feeds the current dark-theme flag and context into the wallpaper view model.
 */
@Composable
fun ObserveStateForWallpaper(wallpaperViewModel: WallpaperViewModel) {
    val isStateSystemInDarkTheme = LocalDarkTheme.current
    val context = LocalContext.current

    // Relaunches only when the theme flag changes, pushing the new value.
    LaunchedEffect(isStateSystemInDarkTheme) {
        wallpaperViewModel.setDarkMode(isStateSystemInDarkTheme)
    }
    DisposableEffect(context) {
        wallpaperViewModel.setContext(context)
        // Clearing the context when leaving the composition or switching context stops new bitmaps
        // being built with a stale context.
        onDispose {
            wallpaperViewModel.setContext(null)
        }
    }
}
