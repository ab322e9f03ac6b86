/*
 * Builds a screen from a Material Scaffold with a configured top bar, an optional bottom bar and
 * the caller's body, then reports the screen when analytics is supplied. Most top bar arguments
 * are renamed on the way through; for example, onMenuClick and iconRes become the top bar's action
 * click and action icon. The listState given here reaches only the top bar, while the body
 * receives padding values rather than that state.
 */
package app.ui.widget

import analytics2.Analytics
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import icons.IconKeys
import theme.AppTheme
import tracking.TrackScreen

/**
 * Material scaffold whose top bar is an [NtbTopBar].
 * Reports the screen through [TrackScreen] when [analytics] is given.
 */
@Composable
fun NtbScaffold(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    listState: LazyListState = rememberLazyListState(),
    title: String? = null,
    iconRes: Int? = null,
    iconTint: Color = AppTheme.colors.primary,
    titleIconRes: Int? = IconKeys.TITLE_ICON,
    backgroundColor: Color = AppTheme.colors.primary,
    onBackClick: (() -> Unit)? = null,
    onMenuClick: (() -> Unit)? = null,
    hasBorder: Boolean = false,
    subtitle: String? = null,
    screenName: String? = null,
    analytics: Analytics? = null,
    contentDescription: String? = null,
    analyticsParams: Map<String, Any>? = null,
    newScreenName: String? = null,
    topIconEventName: String? = null,
    @androidx.annotation.DrawableRes backIconRes: Int? = app.icons.R.drawable.ic_back,
    bottomBar: @Composable () -> Unit = {},
    bodyContent: @Composable (PaddingValues) -> Unit,
) {
    // The Scaffold's background is always the theme background, so backgroundColor colours only
    // the top bar; bodyContent receives the padding values that the Scaffold computes.
    Scaffold(
        modifier = modifier,
        scaffoldState = scaffoldState,
        topBar = {
            NtbTopBar(
                title = title,
                listState = listState,
                onBackClick = onBackClick,
                backIconRes = backIconRes,
                onActionClick = onMenuClick,
                actionIconRes = iconRes,
                actionIconColor = iconTint,
                titleIconRes = titleIconRes,
                backgroundColor = backgroundColor,
                hasBorder = hasBorder,
                subtitle = subtitle,
                contentDescription = contentDescription,
                analytics = analytics,
                onActionClickAnalyticsParamMap = analyticsParams,
                // The top icon's click is tracked under the screen name when an event name is given.
                onActionClickAnalyticsScreenTypeName = topIconEventName?.let { screenName },
                onActionClickAnalyticsEventTypeName = topIconEventName,
            )
        },
        bottomBar = bottomBar,
        backgroundColor = AppTheme.colors.background,
        content = bodyContent,
    )
    // TrackScreen is called in each composition where analytics is non-null, and a screenName
    // without analytics triggers no tracking.
    if (analytics != null) {
        // The second argument falls back from newScreenName to subtitle: with newScreenName null
        // and subtitle "Details" it receives "Details", and it gets null when both are null, while
        // screenName is passed unchanged.
        TrackScreen(analytics, newScreenName ?: subtitle, screenName)
    }
}
