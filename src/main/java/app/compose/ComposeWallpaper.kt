/*
 * Draws a full-screen wallpaper behind other content. The preview variant loads a bundled drawable
 * and hands it to Wallpaper, which either shows the bitmap cropped to fill the screen or falls
 * back to a plain box in the theme background colour when no bitmap is given.
 */
package app.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.imageResource
import app.ui.theme.AppTheme

@Composable
internal fun ComposePreviewWallpaper() = Wallpaper(
    ImageBitmap.imageResource(DrawableIds.previewWallpaper)
)

@Composable
internal fun Wallpaper(wallpaper: ImageBitmap?) {
    val wallpaperBitmap = wallpaper

    if (wallpaperBitmap != null) {
        // Crop scales the image to cover the whole area and cuts off what overflows; top-centre
        // alignment keeps the top of the image in view.
        Image(
            bitmap = wallpaperBitmap,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.Crop,
        )
    } else {
        // A null wallpaper still fills the screen, so the layout size is the same either way.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background)
        )
    }
}
