/*
 * Draws a top app bar for the card activation screens, with an optional back button and a
 * single-line title. The background colour comes from an optional lambda that is called each time
 * the bar draws, and the theme's app bar colour is used when no lambda is given.
 */
package app.cvv

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.theme.MqTheme

@Composable
fun ActivateCardAppBar(
    title: String,
    backgroundColor: (() -> Color)? = null,
    onBackClick: (() -> Unit)? = null,
) {
    // Read here during composition, because the draw lambda below runs outside composition and can
    // only use the captured value as its fallback.
    val backgroundColorValue = MqTheme.colors.appBarBackground

    // The bar itself is transparent with zero elevation, so the only visible fill is the rectangle
    // from drawBehind. Because drawBehind comes before statusBarsPadding, that fill also covers
    // the status bar area.
    TopAppBar(
        backgroundColor = Color.Transparent,
        modifier =
        Modifier
            .drawBehind {
                // The background color is read at draw time.
                drawRect(color = backgroundColor?.invoke() ?: backgroundColorValue)
            }
            .statusBarsPadding(),
        elevation = 0.dp,
    ) {
        ActivateCardTopAppBarContent(
            title = title,
            onBackClick = onBackClick,
        )
    }
}

@Composable
private fun ActivateCardTopAppBarContent(
    title: String,
    onBackClick: (() -> Unit)?,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box {
            // With a null callback no icon is emitted, so the leading Box takes no width.
            if (onBackClick != null) {
                IconButton(onClick = onBackClick) {
                    Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                }
            }
        }
        // weight with fill = false lets the title shrink to its own width instead of stretching.
        // It is cut with an ellipsis once it runs past the space left in the row.
        Text(
            text = title,
            modifier = Modifier.weight(1f, fill = false),
            style = MqTheme.typography.appBarTitle,
            color = MqTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Box {}
    }
}
