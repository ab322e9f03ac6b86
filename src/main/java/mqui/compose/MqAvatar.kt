/*
 * Draws an avatar as a fixed-size, shaped box that takes its shadow and background from the
 * surface. The content is centered in the box, and its subclass of AvatarContent picks how it is
 * rendered. A border overlay is drawn last, and only when the surface's border width is above
 * zero. The shape comes from the theme, so the shadow, background, image clipping and border all
 * follow one outline.
 */
package mqui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.MqTheme
import util.rememberPainter
import util.shadow

private val spacing = 8.dp

@Composable
fun MqAvatar(
    modifier: Modifier = Modifier,
    type: AvatarContent,
    size: MqAvatarSize = MqAvatarSize.L,
    surface: MqAvatarSurface = MqAvatarSurface.L0,
) {
    // The shape is read once and reused for every shaped modifier below, so their outlines line
    // up.
    val shape = MqTheme.shape.toShape()
    // Size comes first in the chain so that the shadow and background cover the full avatar side.
    Box(
        modifier = modifier
            .size(size.size)
            .shadow(
                style = surface.shadow,
                shape = shape,
            )
            .background(
                color = surface.backgroundColor,
                shape = shape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        when (type) {
            is AvatarContent.Text -> {
                // maxLines = 1 keeps the text on one line, and the size's text style scales it
                // with the box.
                Text(
                    text = type.value,
                    color = MqTheme.colors.primaryText,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = size.textStyle,
                )
            }

            is AvatarContent.Icon -> {
                // The icon gets its own background in the surface color and shape, under the
                // tinted painter.
                Icon(
                    painter = painterResource(id = type.iconId),
                    contentDescription = type.iconContentDescription,
                    modifier = Modifier.background(
                        color = surface.backgroundColor,
                        shape = shape,
                    ),
                    tint = MqTheme.colors.primaryIcon,
                )
            }

            is AvatarContent.Image -> {
                // The image is shrunk by the border width, so a 40.dp L0 avatar shows a 39.dp
                // image. It is cropped to fill the clipped shape.
                Image(
                    bitmap = type.bitmap,
                    contentDescription = type.contentDescription,
                    modifier = Modifier
                        .size(size.size - surface.borderWidth)
                        .clip(shape),
                    contentScale = ContentScale.Crop,
                )
            }

            is AvatarContent.ExternalImage -> {
                // rememberPainter gets the URL and a lambda that builds the load request; each
                // setter's result replaces request, and a drawable is added only when it is
                // non-null.
                val painter = type.imageLoader.rememberPainter(type.url) {
                    var request = type.imageLoader.load(type.url)
                    type.placeholderDrawable?.let { drawable -> request = request.setPlaceholder(drawable) }
                    type.errorDrawable?.let { drawable -> request = request.setError(drawable) }
                    request
                }
                Image(
                    painter = painter,
                    contentDescription = type.contentDescription,
                    modifier = Modifier
                        .size(size.size - surface.borderWidth)
                        .clip(shape),
                    contentScale = ContentScale.Crop,
                )
            }
        }

        // Border is drawn on top of the content
        if (0.dp < surface.borderWidth) {
            // The overlay fills the outer box, so the border rings the content instead of being
            // covered by it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .border(
                        width = surface.borderWidth,
                        color = surface.borderColor,
                        shape = shape,
                    )
            )
        }
    }
}
