package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.e
import app.image.NetworkImageLoader

/**
 * The network image of NetworkImage.kt under the names its screens call it by
 * (NetworkImage.composeNetworkImage, NetworkImage.localImageLoader); each hands on to it.
 */
object NetworkImage {
    /** The loader provided to the screens: localPicassoImageLoader. */
    val localImageLoader: ProvidableCompositionLocal<NetworkImageLoader>
        get() = localPicassoImageLoader

    @Composable
    fun composeNetworkImage(
        modifier: Modifier = Modifier,
        imageLoader: NetworkImageLoader,
        url: String,
        width: Int? = null,
        height: Int? = null,
        contentDescription: String,
        contentScale: ContentScale = ContentScale.e,
        onError: ((Exception) -> Unit)? = null,
        placeholder: Color? = null,
    ) = ComposableNetworkImage(
        modifier = modifier,
        imageLoader = imageLoader,
        url = url,
        width = width,
        height = height,
        contentDescription = contentDescription,
        contentScale = contentScale,
        onError = onError,
        placeholder = placeholder,
    )
}
