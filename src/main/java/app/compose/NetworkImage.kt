/*
 * Shows an image fetched from a URL through a NetworkImageLoader and can resize the request. It
 * can also show a flat colour when there is no URL. The composable builds the load request inside
 * rememberPainter and draws the resulting painter so it fills a Box. A composition local lets a
 * loader be supplied down the tree.
 */
package app.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.e
import androidx.compose.ui.o
import app.image.NetworkImageLoader
import app.ui.util.rememberPainter

/**
 * The local has no default value, so reading it with no provider above throws
 * IllegalStateException. Being static, a new provided value recomposes the whole subtree under the
 * provider.
 */
val localPicassoImageLoader: ProvidableCompositionLocal<NetworkImageLoader> = staticCompositionLocalOf {
  error("CompositionLocal localPicassoImageLoader not present")
}

@Composable
fun ComposableNetworkImage(
        modifier: Modifier = Modifier,
        imageLoader: NetworkImageLoader,
        url: String,
        width: Int? = null,
        height: Int? = null,
        contentDescription: String,
        contentScale: ContentScale = ContentScale.e,
        onError: ((Exception) -> Unit)? = null,
        placeholder: Color? = null
) {
  val painter =
          imageLoader.rememberPainter(url, onError) {
            // Each builder call returns the request used by the next one, so the size is set only
            // for the dimensions that were given.
            var request = imageLoader.load(url)
            if (width != null) {
              request = request.width(width)
            }
            // This is the lambda's last expression, so the request it yields is what the painter
            // loads.
            if (height != null) request.height(height) else request
          }
  Box(
          modifier = modifier,
          contentAlignment = Alignment.o,
  ) {
    Image(
            painter = painter,
            contentDescription = contentDescription,
            contentScale = contentScale,
            modifier = Modifier.fillMaxSize()
    )
    // Show the colour in place of the image when no URL is set
    if (placeholder != null && url.isEmpty()) {
      // It is drawn after the Image, so it covers it. A non-empty URL never shows this colour,
      // even while the image is loading.
      Box(
              modifier =
                      Modifier
                              .fillMaxSize()
                              .background(placeholder)
      )
    }
  }
}
