/*
 * Builds a screen with a top bar, an optional bottom bar and content that collapses as the body
 * scrolls. The measured heights of the whole scaffold and of the bottom bar are kept in state and
 * turned into the scroll offset that the collapsing layout receives. The layout reports its
 * collapse progress into a shared float state, and the top bar reads that state. Screen tracking
 * is called from the composable body whenever analytics is non-null.
 */
package app.ui.widget

import analytics2.Analytics
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import app.R
import app.ui.theme.AppTheme
import ui.util.TrackScreenName
import androidx.compose.foundation.layout.BoxScope

/**
 * Several parameters are routed under other names: the top bar's subtitle is tabTitle,
 * showBackButton enables the bottom bar's empty item, and onCloseClick and onHelpClick handle that
 * item's tap and repeated long tap.
 */
@Composable
fun NtbCollapsingToolbar(
    modifier: Modifier = Modifier,
    navigationTitle: String? = null,
    showBackButton: Boolean = false,
    isEnabled: Boolean = true,
    subtitle: String? = null,
    heading: String? = null,
    onBackClick: (() -> Unit)? = null,
    onCloseClick: (() -> Unit)? = null,
    onHelpClick: (() -> Unit)? = null,
    analytics: Analytics? = null,
    showDivider: Boolean = true,
    isCompact: Boolean = false,
    accessibilityLabel: String? = null,
    titleImage: String? = null,
    profileId: String? = null,
    badgeText: String? = null,
    tabTitle: String? = null,
    actionsMap: Map<String, Any>? = null,
    tabsMap: Map<String, Any>? = null,
    featuresMap: Map<String, Any>? = null,
    onToggle: ((Boolean) -> Unit)? = null,
    collapsingTop: @Composable BoxScope.(Float) -> Unit,
    isCollapsible: Boolean = false,
    bodyContent: @Composable BoxScope.() -> Unit,
) {
    // This stays 0 until the first onSizeChanged callback, so finalOffset starts negative (0 − 0 −
    // spacing).
    var layoutHeight by remember { mutableFloatStateOf(0f) }
    // This is only updated while the bottom bar is composed, so after isEnabled turns false it
    // keeps its last measured height.
    var bottomBarHeight by remember { mutableFloatStateOf(0f) }
    val density = LocalDensity.current

    // Height left for the collapsing content above the bottom bar
    val finalOffset = layoutHeight -
            bottomBarHeight -
            with(density) { dimensionResource(R.dimen.collapsing_toolbar_spacing).toPx() }

    // The state object itself is handed to NtbTopBar, so the top bar reads the progress written by
    // the collapsingTop lambda below.
    val collapseOffset = remember { mutableFloatStateOf(0f) }
    // While isCollapsible is true, every recomposition of this body puts the progress back to 0f
    // before the layout writes a new value.
    if (isCollapsible) collapseOffset.floatValue = 0f

    // For example, a layout of 2000px, a bottom bar of 160px and 48px of spacing give a
    // scrollOffset of 1792px.
    Scaffold(
        modifier = modifier.onSizeChanged { size ->
            layoutHeight = size.height.toFloat()
        },
        backgroundColor = AppTheme.colors.background,
        topBar = {
            NtbTopBar(
                title = navigationTitle,
                progress = collapseOffset,
                onBackClick = onBackClick,
                analytics = analytics,
                contentDescription = accessibilityLabel,
                subtitle = tabTitle,
                onActionClickAnalyticsParamMap = featuresMap
            )
        },
        bottomBar = {
            if (isEnabled) {
                // selectAnalyticsName uses profileId and falls back to accessibilityLabel when
                // profileId is null.
                NtbBottomBar(
                    modifier = Modifier.onSizeChanged { size ->
                        bottomBarHeight = size.height.toFloat()
                    },
                    emptyItemText = subtitle,
                    emptyItemTag = heading,
                    onEmptyItemTapped = onCloseClick,
                    onEmptyItemRepeatedLongTapped = onHelpClick,
                    isEmptyBarEnabled = showBackButton,
                    analyticsType = analytics,
                    selectAnalyticsName = profileId ?: accessibilityLabel,
                    selectAnalyticsTarget = badgeText,
                    isSelectAnalyticEnabled = showDivider,
                    isCompact = isCompact,
                    screenClickAnalyticsName = titleImage,
                    selectAnalyticsTag = actionsMap,
                    repeatedSelectAnalyticsTag = tabsMap
                )
            }
        }
    ) { innerPadding ->
        CollapsingLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(innerPadding),
            collapsingTop = { progress, height ->
                collapseOffset.floatValue = progress
                collapsingTop(height)
            },
            bodyContent = bodyContent,
            onReachedToBottom = { isCollapsed -> onToggle?.invoke(isCollapsed) },
            resetCollapsingTop = isCollapsible,
            scrollOffset = finalOffset
        )
    }

    // Tracking is skipped when analytics is null, and it uses accessibilityLabel and titleImage.
    analytics?.let { it.TrackScreenName(accessibilityLabel, titleImage) }
}
