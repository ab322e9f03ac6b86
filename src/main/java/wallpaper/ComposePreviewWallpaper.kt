package wallpaper

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale

/** The dashboard's wallpaper behind its accounts and tasks tabs; nothing when there is no [image]. */
@Composable
fun composePreviewWallpaper(image: ImageBitmap?) {
    if (image == null) return
    Image(bitmap = image, contentDescription = null, modifier = Modifier.fillMaxWidth(), contentScale = ContentScale.FillWidth)
}
