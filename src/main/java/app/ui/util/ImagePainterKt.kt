/*
 * Remembers one ImagePainter per key for this loader, so changing the key builds a new painter,
 * while the request lambda is captured only once.
 */
package app.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter
import imageloader.ImageLoader
import imageloader.ImageRequestBuilder

@Composable
fun ImageLoader.rememberPainter(
    key: Any? = null,
    onError: ((Exception) -> Unit)? = null,
    request: (ImageLoader) -> ImageRequestBuilder
): Painter = remember(key) { ImagePainter(this, request, onError) }
