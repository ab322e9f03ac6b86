/*
 * Draws a top app bar with a centred title whose shadow deepens as the given list scrolls. The
 * scroll position is turned into a pixel elevation through derivedStateOf, converted to dp, and
 * applied as a shadow ahead of the background. The bar's own container is transparent, so that
 * background shows through. A non-null closeIcon becomes a close button in the navigation slot.
 */
package app.constants2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.AppTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SecuritySettingsAppBar(
    title: String,
    scrollState: LazyListState,
    closeIcon: (() -> Unit)? = null,
) {
    // The base is extraSmall spacing in pixels for the current density; only half of it is ever
    // used as the elevation.
    val baseElevationPx = with(LocalDensity.current) { AppTheme.spacing.extraSmall.toPx() }
    // Shadow follows the scroll offset while the first item is visible
    val elevationPx by remember {
        // While item 0 is visible the elevation follows its scroll offset, capped at half the base.
        // Once it is scrolled past, the elevation is fixed at half the base.
        derivedStateOf {
            // For example, with a base of 8px the cap is 4px. Offset 0 gives no shadow, offset 3
            // gives 3px, offset 40 gives 4px, and any later first visible item gives 4px.
            if (scrollState.firstVisibleItemIndex == 0)
                scrollState.firstVisibleItemScrollOffset.toFloat().coerceAtMost(baseElevationPx * 0.5f)
            else baseElevationPx * 0.5f
        }
    }
    // shadow takes a Dp, so the pixel value is converted back using the current density.
    val elevation = with(LocalDensity.current) { elevationPx.toDp() }
    TopAppBar(
        title = {
            Row(
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    color = AppTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.title
                )
                // Reserves 48dp after the weighted title, matching a 48dp icon button on the start
                // side, so the title text stays centred across the bar when the close button is
                // shown.
                Spacer(modifier = Modifier.width(48.dp))
            }
        },
        modifier = Modifier
            .shadow(elevation)
            .background(AppTheme.colors.background)
            .statusBarsPadding(),
        navigationIcon = {
            closeIcon?.run {
                // Inside run, this is the close callback itself, so tapping the button calls it
                // directly; a null closeIcon leaves the navigation slot empty.
                IconButton(
                    onClick = this,
                    content = { Icon(imageVector = Icons.Default.Close, contentDescription = null) }
                )
            }
        },
        actions = {},
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
    )
}
