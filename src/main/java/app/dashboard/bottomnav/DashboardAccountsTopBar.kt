/*
 * Renders a dashboard top bar whose background opacity and shadow follow a progress value. The
 * progress is cleaned up, passed through ViewUtils.progressFraction with bounds 0.7 and 0.9, and
 * the result drives both the surface alpha and the elevation. The content puts the logo at the
 * start and, only when a search callback is given, a tinted search icon at the end.
 */
package app.dashboard.bottomnav

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import app.resources3.Drawables
import app.ui.theme.MqTheme
import app.util3.ViewUtils

@Composable
fun DashboardAccountsTopBar(progress: Float, onSearchClick: (() -> Unit)?) {
    // NaN is mapped to 0 first because coerceIn leaves NaN unchanged; other values are clamped, so
    // 1.4 becomes 1 and -0.2 becomes 0.
    val progressSafe = if (progress.isNaN()) 0f else progress.coerceIn(0f, 1f)
    val elevationAlpha = ViewUtils.progressFraction(progressSafe, 0.7f, 0.9f)
    Surface(
        color = MqTheme.colors.surface.copy(alpha = elevationAlpha.coerceIn(0f, 1f)),
        elevation = (elevationAlpha * 2.dp),
        content = { TopBarContent(onSearchClick = onSearchClick) }
    )
}

@Composable
private fun TopBarContent(onSearchClick: (() -> Unit)?) {
    val spaceProvider =  MqTheme.space
    Box(modifier = Modifier
        .padding(
            start = spaceProvider.start,
            end = spaceProvider.end
        )
        .padding(vertical = spaceProvider.vertical)
        .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(id = Drawables.logo),
            contentDescription =  "Acme Finance",
            modifier = Modifier.align(Alignment.CenterStart).statusBarsPadding()
        )
        if (onSearchClick != null) {
            Image(
                painter = painterResource(id = Drawables.search),
                contentDescription =  "Search",
                modifier = Modifier.clickable(onClick = onSearchClick).align(Alignment.CenterEnd).statusBarsPadding(),
                colorFilter = ColorFilter.tint(MqTheme.colors.onSurface)
            )
        }
    }
}
