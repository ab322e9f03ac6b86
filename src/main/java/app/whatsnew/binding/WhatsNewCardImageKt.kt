/*
 * Draws a drawable resource, chosen by its id, cropped to the theme's card shape. The image sits
 * in a full-width box whose aspect ratio is taken from the image's intrinsic size.
 */
package app.whatsnew.binding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.ui.theme.AppTheme

@Composable
fun WhatsNewCardImage(index: Int) {
    val painter = painterResource(id = index)
    // Width divided by height, so a 1200×800 image gives 1.5 and the box becomes two-thirds as
    // tall as it is wide.
    val aspectRatio = painter.intrinsicSize.width / painter.intrinsicSize.height

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(ratio = aspectRatio),
        contentAlignment = Alignment.TopCenter
    ) {
        if (index != 0) {
            // The image fills the box height, is cropped to fit and is then clipped to the card
            // shape. The same resource id is loaded again here.
            Image(
                painter = painterResource(id = index), contentDescription = null,
                modifier = Modifier
                    .fillMaxHeight()
                    .clip(AppTheme.shape.cardShape()),
                contentScale = ContentScale.Crop
            )
        }
    }
}
