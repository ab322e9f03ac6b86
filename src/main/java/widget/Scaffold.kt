package widget

import analytics2.Analytics
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.AppTheme
import app.ui.widget.NtbScaffold
import tracking.TrackScreen

/**
 * A screen frame whose list shares its scroll state with the top bar. Without a top bar of the
 * caller's own, it is the new-to-bank scaffold with [title] in its top bar; with one, that bar is
 * used as it is. Either way the screen is tracked under [screenName] when analytics is given.
 */
@Composable
fun Scaffold(
    modifier: Modifier = Modifier,
    topBar: (@Composable () -> Unit)? = null,
    scaffoldState: LazyListState = rememberLazyListState(),
    title: String? = null,
    screenName: String? = null,
    analytics: Analytics? = null,
    bottomBar: @Composable () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit,
) {
    if (topBar == null) {
        NtbScaffold(
            modifier = modifier,
            listState = scaffoldState,
            title = title,
            screenName = screenName,
            analytics = analytics,
            bottomBar = bottomBar,
            bodyContent = content,
        )
    } else {
        androidx.compose.material.Scaffold(
            modifier = modifier,
            topBar = topBar,
            bottomBar = bottomBar,
            backgroundColor = AppTheme.colors.background,
            content = content,
        )
        if (analytics != null) {
            TrackScreen(analytics, null, screenName)
        }
    }
}
