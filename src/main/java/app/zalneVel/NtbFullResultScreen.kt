/*
 * Builds a result screen inside a Scaffold: an optional top-bar action, a lazy list with icons, a
 * title, a linked subtitle and a status row, a floating see-more button, and a bottom bar.
 * NtbFullResultScreen creates one saveable boolean flag, set to false, and passes it to both the
 * content and the bottom bar. The content sets it to true when the list reports it is scrolled to
 * the end, or when the see-more button is tapped. That removes the button and changes the value
 * the bottom bar gets as isEmptyBarEnabled. Nothing here sets the flag back to false, and screen
 * tracking runs only when an analytics object is given.
 */
package app.zalneVel

import analytics2.Analytics
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.brand.SeeMoreButton as seeMoreButton
import ui.util.TrackScreenName
import ui.util.isScrolledToEnd
import icons.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import theme.AppTheme
import app.ui.widget.MBHyperlinkText as HyperlinkText
import app.ui.widget.NtbBottomBar
import app.ui.widget.NtbTopBar

/** Result screen with an optional top bar, a bottom bar and a scrollable result list. */
@Suppress("LongParameterList")
@Composable
fun NtbFullResultScreen(
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null,
    links: Map<String, String>? = null,
    startIconRes: Int? = null,
    endIconRes: Int? = null,
    itemStyle: Color? = null,
    topBarIconRes: Int? = null,
    statusText: AnnotatedString? = null,
    showStatusIcon: Boolean = false,
    showSeeMoreButton: Boolean = false,
    formTitle: String? = null,
    formSubtitle: String? = null,
    showForm: Boolean = false,
    isLegacyForm: Boolean = false,
    analytics: Analytics? = null,
    trackingEnabled: Boolean = true,
    isLoading: Boolean = false,
    screenName: String? = null,
    screenClass: String? = null,
    onTopBarAction: (() -> Unit)? = null,
    onFirstTab: (() -> Unit)? = null,
    onSecondTab: (() -> Unit)? = null,
    onLinkClick: ((String) -> Unit)? = null,
) {
    // rememberSaveable keeps the flag when the screen is recreated, so a list that already reached
    // the end stays in that state. The same instance goes to the bottom bar and the content, so
    // both read one value.
    val showFlag = rememberSaveable { createFalseState() }
    // This scope is tied to this composition, and the see-more click uses it to run the suspending
    // scroll.
    val scope = rememberCoroutineScope()
    val containerColor = AppTheme.colors.background
    Scaffold(
        modifier = modifier,
        topBar = { renderTopBarAction(onTopBarAction, topBarIconRes) },
        bottomBar = {
            renderForm(
                showSeeMoreButton,
                formTitle,
                formSubtitle,
                onFirstTab,
                onSecondTab,
                analytics,
                screenName,
                trackingEnabled,
                isLoading,
                screenClass,
                showForm,
                isLegacyForm,
                showFlag,
            )
        },
        backgroundColor = containerColor,
    ) { padding ->
        renderResultContent(
            startIconRes,
            endIconRes,
            itemStyle,
            title,
            subtitle,
            links,
            onLinkClick,
            statusText,
            showStatusIcon,
            showSeeMoreButton,
            scope,
            showFlag,
            padding,
        )
    }
    // This call runs after the Scaffold on each composition. With null analytics, no screen name
    // is tracked, even when screenName and screenClass are set.
    if (analytics != null) {
        analytics.TrackScreenName(screenName, screenClass)
    }
}

/** Renders the result content area. */
@Suppress("LongParameterList")
@Composable
private fun renderResultContent(
    startIconRes: Int?,
    endIconRes: Int?,
    itemStyle: Color?,
    title: String?,
    subtitle: String?,
    links: Map<String, String>?,
    onLinkClick: ((String) -> Unit)?,
    statusText: AnnotatedString?,
    showStatusIcon: Boolean,
    showSeeMoreButton: Boolean,
    scope: CoroutineScope,
    showFlag: MutableState<Boolean>,
    padding: PaddingValues,
) {
    val listState = rememberLazyListState()
    val density = LocalDensity.current
    // isScrolledToEnd takes pixels, so the theme's large spacing is converted from dp first. At
    // density 2, for example, 24.dp becomes 48f.
    val spacingPx = with(density) { AppTheme.space.large.toPx() }
    // The scroll state is read during composition, so any scroll change that flips this result
    // recomposes the function.
    val scrolledToEnd = listState.isScrolledToEnd(spacingPx)
    // The Scaffold padding goes on the Box, so the list and the floating button both sit between
    // the top and bottom bars.
    Box(modifier = Modifier.padding(padding)) {
        LazyColumn(
            modifier = Modifier.padding(
                start = AppTheme.space.medium,
                top = AppTheme.space.small,
                end = AppTheme.space.medium,
            ),
            state = listState,
        ) {
            buildLazyColumn(
                title,
                subtitle,
                statusText,
                startIconRes,
                endIconRes,
                itemStyle,
                links,
                onLinkClick,
                showStatusIcon,
            )
        }
        // If showSeeMoreButton is true and the flag is false, the button shows. Once the flag is
        // true, it stays hidden. If showSeeMoreButton is false, the button never shows, whatever
        // the flag holds.
        val showMore = !readFlag(showFlag) && showSeeMoreButton
        if (showMore) {
            // BottomCenter plus a fixed 16.dp bottom padding floats the button over the lower edge
            // of the list inside the Box.
            val seeMoreModifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 16.dp)
            seeMoreButton(
                modifier = seeMoreModifier,
                onClick = { launchScrollAndReset(scope, listState, showFlag) },
            )
        }
    }
    // This only ever writes true, so scrolling back up does not bring the button back. It runs
    // after the Box in the same composition pass.
    if (scrolledToEnd) writeFlag(showFlag, true)
}

/** Adds LazyColumn items for each content section. */
@Suppress("LongParameterList")
private fun LazyListScope.buildLazyColumn(
    title: String?,
    subtitle: String?,
    statusText: AnnotatedString?,
    startIconRes: Int?,
    endIconRes: Int?,
    itemStyle: Color?,
    links: Map<String, String>?,
    onLinkClick: ((String) -> Unit)?,
    showStatusIcon: Boolean,
) {
    // This item is added even when both icon ids are null, and in that case it is an empty
    // full-width Box.
    item { renderAmounts(startIconRes, endIconRes, itemStyle) }
    if (title != null) item { renderTitle(title) }
    // The links map and the click handler are used only together with the subtitle. When the
    // subtitle is null, they have no effect.
    if (subtitle != null) item { renderLinks(subtitle, links, onLinkClick) }
    // showStatusIcon matters only when statusText is non-null.
    if (statusText != null) item { renderStatusRow(showStatusIcon, statusText) }
}

/** Renders the start and end icons. */
@Composable
private fun renderAmounts(startIconRes: Int?, endIconRes: Int?, itemStyle: Color?) {
    val itemModifier = Modifier.fillMaxWidth()
    Box(modifier = itemModifier) {
        // Both images share one Box and align to opposite top corners, so they overlap only if
        // together they are wider than the row.
        if (startIconRes != null) {
            Image(
                painter = painterResource(startIconRes),
                contentDescription = "",
                modifier = Modifier
                    .padding(
                        top = AppTheme.space.small,
                        bottom = AppTheme.space.xLarge,
                    )
                    .align(Alignment.TopStart),
            )
        }
        if (endIconRes != null) {
            // A null itemStyle gives a null filter, so the end icon keeps its own colors. Only the
            // end icon is ever tinted, never the start icon.
            val tf = itemStyle?.let { ColorFilter.tint(it) }
            Image(
                painter = painterResource(endIconRes),
                contentDescription = "",
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(top = AppTheme.space.xSmall, bottom = AppTheme.space.medium)
                    .align(Alignment.TopEnd),
                colorFilter = tf,
            )
        }
    }
}

/** Renders the title. */
@Composable
private fun renderTitle(text: String) {
    // The test tag lets UI tests find the title.
    Text(
        text = text,
        modifier = Modifier.testTag("bsa_title"),
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.headline,
    )
}

/** Renders the text with its links. */
@Composable
private fun renderLinks(
    text: String,
    links: Map<String, String>?,
    onLinkClick: ((String) -> Unit)?,
) {
    HyperlinkText(
        modifier = Modifier.padding(top = AppTheme.space.medium),
        text = text,
        links = links,
        onLinkClick = onLinkClick,
    )
}

/** Renders the status row with optional icon and text. */
@Composable
private fun renderStatusRow(showStatusIcon: Boolean, statusText: AnnotatedString) {
    val rowModifier = Modifier.padding(top = AppTheme.space.small, bottom = AppTheme.space.large)
    Row(modifier = rowModifier) {
        if (showStatusIcon) {
            Image(
                painter = painterResource(R.drawable.mq_icon_status_info_16),
                contentDescription = "",
                modifier = Modifier.wrapContentWidth().padding(end = AppTheme.space.xLarge),
            )
        }
        // With an empty inlineContent map, inline-content placeholders in statusText have nothing
        // to render.
        Text(
            text = statusText,
            color = AppTheme.colors.textSecondary,
            inlineContent = emptyMap(),
            style = AppTheme.typography.caption,
        )
    }
}

/** Scrolls to the last item and marks the screen as scrolled-to-end. */
private fun launchScrollAndReset(
    scope: CoroutineScope,
    listState: LazyListState,
    showFlag: MutableState<Boolean>,
) {
    // scrollToLastItem jumps to the last visible item's index without animation, using that item's
    // current offset as the scroll offset. It calls last() on the visible items, which throws if
    // there are none. launch returns at once, so the flag below is set before the scroll finishes
    // and the button disappears right away.
    scope.launch { scrollToLastItem(listState) }
    writeFlag(showFlag, true)
}

/** Creates a mutable boolean state initialized to `false`. */
private fun createFalseState(): MutableState<Boolean> = mutableStateOf(false)

/** Reads the current value of a boolean state flag. */
private fun readFlag(flag: MutableState<Boolean>): Boolean = flag.value

/** Writes a new value to a boolean state flag. */
private fun writeFlag(flag: MutableState<Boolean>, value: Boolean) {
    // Writing a MutableState value triggers recomposition of every reader, here both the content
    // and the bottom bar.
    flag.value = value
}

/** Renders the top bar when both an action and an icon are provided. */
@Composable
private fun renderTopBarAction(onAction: (() -> Unit)?, iconRes: Int?) {
    // If either value is null, the topBar slot composes nothing and no top bar appears.
    if (onAction != null && iconRes != null) {
        NtbTopBar(onActionClick = onAction, actionIconRes = iconRes)
    }
}

/** Renders the bottom bar, hidden once the list was scrolled to the end or without a see-more button. */
@Suppress("LongParameterList")
@Composable
private fun renderForm(
    showSeeMore: Boolean,
    formTitle: String?,
    formSubtitle: String?,
    onFirstTab: (() -> Unit)?,
    onSecondTab: (() -> Unit)?,
    analytics: Analytics?,
    screenName: String?,
    trackingEnabled: Boolean,
    isLoading: Boolean,
    screenClass: String?,
    showForm: Boolean,
    isLegacyForm: Boolean,
    showFlag: MutableState<Boolean>,
) {
    // With showSeeMore true and the flag false, this gives false. After reaching the end of the
    // list, it gives true. With showSeeMore false, it is true whatever the flag holds.
    val hidden = readFlag(showFlag) || !showSeeMore
    // Values are passed on under other names. formTitle becomes emptyItemText, formSubtitle
    // becomes emptyItemTag, onFirstTab the tap handler and onSecondTab the repeated long-tap
    // handler. isLoading becomes isScreenClickAnalyticEnabled, screenClass becomes
    // screenClickAnalyticsName, showForm becomes isTransparent and isLegacyForm becomes
    // isEmphasized.
    NtbBottomBar(
        emptyItemText = formTitle,
        emptyItemTag = formSubtitle,
        onEmptyItemTapped = onFirstTab,
        onEmptyItemRepeatedLongTapped = onSecondTab,
        isEmptyBarEnabled = hidden,
        analyticsType = analytics,
        selectAnalyticsName = screenName,
        isSelectAnalyticEnabled = trackingEnabled,
        isScreenClickAnalyticEnabled = isLoading,
        screenClickAnalyticsName = screenClass?.let { it },
        isTransparent = showForm,
        isEmphasized = isLegacyForm,
    )
}
