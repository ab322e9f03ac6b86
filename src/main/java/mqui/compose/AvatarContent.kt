/*
 * Models the four kinds of content an avatar can show; MqAvatar switches on the subclass to render
 * text, a tinted resource icon, a bitmap, or an image loaded from a URL through the supplied
 * loader.
 */
package mqui.compose

import androidx.compose.ui.graphics.ImageBitmap
import image.api.ImageLoader
import java.io.Serializable

sealed class AvatarContent {

    data class Text(
        val value: String,
    ) : AvatarContent(), Serializable

    data class Icon(
        val iconId: Int,
        val iconContentDescription: String? = null,
    ) : AvatarContent(), Serializable

    data class Image(
        val bitmap: ImageBitmap,
        val contentDescription: String? = null,
    ) : AvatarContent(), Serializable

    /**
     * A null placeholderDrawable or errorDrawable leaves that drawable unset on the load request.
     */
    data class ExternalImage(
        val imageLoader: ImageLoader,
        val url: String,
        val contentDescription: String,
        val placeholderDrawable: Int?,
        val errorDrawable:Int?,
    ) : AvatarContent(), Serializable
}
