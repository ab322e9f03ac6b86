/*
 * Renders a notification list screen whose content is driven entirely by an AlertsState snapshot
 * and a set of caller callbacks. NotificationHubScreen remembers the scroll and pull-to-refresh
 * state, then hands them with the callbacks to a Scaffold holding a top bar and a content area.
 * The content area shows either a full-screen error with a retry button or a lazy list, and
 * overlays a refresh indicator in both cases. The list is built as an empty-state slot, one row
 * per item and a footer, and it asks for the next page when one of the last two rows is composed.
 * The footer then shows a spinner or a retry row while that page loads or after it fails.
 */
package app.alerts.detail

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.alerts2.AlertsState
import app.compose.CommonTopAppBar
import app.compose.ComposeGenericError
import app.compose.RowNotification
import app.resources5.ResourceIds
import app.resources5.TypeEightIds
import app.ui.theme.MqTheme
import mqui.compose.MqSpinner as MqSpinner2
import mqui.compose.Scale

/**
 * Screen entry point. Every callback defaults to an empty function, so callers can pass only the
 * ones they need. The scroll and pull-refresh states are created here, above the Scaffold, and
 * passed down to the content.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun NotificationHubScreen(
    modifier: Modifier = Modifier,
    state: AlertsState,
    onRefresh: () -> Unit = ::noOpAction,
    onItemClick: (String) -> Unit = ::ignoreString,
    onClose: () -> Unit = ::ignoreClick,
    onLoadMore: () -> Unit = ::ignoreRefresh,
) {
    // Remembered at this level so the scroll position survives recompositions that deliver a new
    // AlertsState.
    val listState = rememberLazyListState()
    // The pull state follows only isRefreshing. A completed pull gesture calls onRefresh, and the
    // caller must then update isRefreshing.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing,
        onRefresh = onRefresh
    )

    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = { NotificationHubTopBar(state, onClose) },
        containerColor = MqTheme.colors.background,
        contentWindowInsets = WindowInsets.systemBars
    ) { innerPadding ->
        NotificationHubContent(
            pullRefreshState = pullRefreshState,
            state = state,
            onRefresh = onRefresh,
            listState = listState,
            onItemClick = onItemClick,
            onLoadMore = onLoadMore,
            innerPadding = innerPadding
        )
    }
}

/**
 * Empty default for onRefresh.
 */
private fun noOpAction() {}

@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
private fun NotificationHubContent(
    pullRefreshState: PullRefreshState,
    state: AlertsState,
    onRefresh: () -> Unit,
    listState: LazyListState,
    onItemClick: (String) -> Unit,
    onLoadMore: () -> Unit,
    innerPadding: PaddingValues
) {
    // pullRefresh is attached to the outer Box, so the indicator drawn at its end overlays
    // whichever branch is shown.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
            .pullRefresh(pullRefreshState)
    ) {
        // In the error state the whole list is replaced, so items already loaded are not shown.
        if (state.error) {
            val view = LocalView.current
            val errorAnnouncement = stringResource(ResourceIds.notification_hub_error_announcement)
            // Keyed on Unit, so the error is announced once when this branch enters composition.
            // It is announced again only after the branch leaves and returns.
            LaunchedEffect(Unit) {
                view.announceForAccessibility(errorAnnouncement)
            }
            // The retry button calls the same onRefresh as the pull gesture.
            ComposeGenericError(
                modifier = Modifier.padding(vertical = MqTheme.space.large),
                title = stringResource(ResourceIds.notification_hub_error_title),
                subtitle = stringResource(ResourceIds.notification_hub_error_description),
                primaryButtonText = stringResource(ResourceIds.notification_hub_error_action),
                primaryAction = { invokeAction(onRefresh) }
            )
        } else {
            // Resolved here because stringResource is composable and the semantics block below is
            // not.
            val refreshActionLabel = stringResource(ResourceIds.notification_hub_refresh_action)
            // The list exposes a custom accessibility action that triggers onRefresh, since a pull
            // gesture may not be reachable through accessibility services.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .testTag("TEST_TAG_NOTIFICATION_LIST")
                    .semantics { applyAccessibility(refreshActionLabel, onRefresh, this) },
                state = listState,
                contentPadding = PaddingValues(MqTheme.space.large)
            ) {
                buildLazyList(state, onItemClick, onLoadMore)
            }
        }

        // Also spins during initialLoad. For example, on a first load where isRefreshing is false
        // and initialLoad is true, the indicator still shows even though the pull state is idle.
        PullRefreshIndicator(
            refreshing = state.isRefreshing || state.initialLoad,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

/**
 * Emits three parts in a fixed order: an empty-state slot, the item rows and a footer. The first
 * and last are always list items, even when they draw nothing.
 */
private fun LazyListScope.buildLazyList(
    state: AlertsState,
    onItemClick: (String) -> Unit,
    onLoadMore: () -> Unit,
) {
    item { buildEmptyItem(state) }
    // Each row has an index-based test tag, and a null heading or creation time is shown as an
    // empty string.
    itemsIndexed(items = state.items) { index, item ->
        RowNotification(
            modifier = Modifier.testTag("TEST_TAG_NOTIFICATION_ITEM_$index"),
            linkText = item.id,
            subtitle = item.subtitle,
            heading = item.heading ?: "",
            isRead = item.isRead,
            onLinkClick = onItemClick,
            timeStamp = item.createdTime ?: ""
        )

        // Requests the next page once one of the last two items is composed.
        if (index >= state.items.size - 2 &&
            !state.isLoadingMore &&
            !state.loadMoreError &&
            state.nextPageToken != null
        ) {
            // Worked case: with 10 items, indices 8 and 9 qualify; with 1 item, index 0 qualifies
            // because 0 >= -1. The effect is keyed on the page token, so a new token relaunches it
            // for qualifying rows still composed. The loading and error flags block further
            // requests until the state clears them.
            LaunchedEffect(state.nextPageToken) {
                onLoadMore()
            }
        }
    }
    item { buildFooterItem(state, onLoadMore) }
}

/**
 * Draws the empty state only when the list is empty and no refresh or initial load is in progress.
 * This avoids flashing it before the first data arrives.
 */
@Composable
private fun buildEmptyItem(state: AlertsState) {
    if (state.items.isEmpty() && !state.isRefreshing && !state.initialLoad) {
        NotificationEmptyState(Modifier.testTag("TEST_TAG_NOTIFICATION_EMPTY_STATE"))
    }
}

@Composable
private fun buildFooterItem(
    state: AlertsState,
    onRetry: () -> Unit
) {
    // Always composed with its padding, so the list ends with bottom spacing even when neither
    // branch below draws anything.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 0.dp,
                top = 20.dp,
                end = 0.dp,
                bottom = MqTheme.space.extraLarge
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // If both flags are set, the spinner wins over the retry row.
        if (state.isLoadingMore) {
            MqSpinner2(size = Scale.S)
        } else if (state.loadMoreError) {
            // Retry reuses the load-more callback passed in as onRetry.
            LoadMoreErrorItem(onRetry = onRetry)
        }
    }
}

/**
 * Empty default for onItemClick.
 */
private fun ignoreString(it: String) {}

private fun ignoreClick() {}

private fun ignoreRefresh() {}

/**
 * Runs onLoad only when the state is not in error. The top bar uses it so the close action does
 * nothing in the error state.
 */
private fun invokeIfNotError(state: AlertsState, onLoad: () -> Unit) {
    if (!state.error) {
        onLoad()
    }
}

/**
 * Accessibility action lambdas must return a Boolean, and returning true reports the action as
 * handled.
 */
private fun invokeAndReturnTrue(action: () -> Unit): Boolean {
    action()
    return true
}

private fun invokeAction(action: () -> Unit) {
    action()
}

/**
 * Assigns a one-element list, replacing any custom actions already set on this semantics node.
 */
private fun applyAccessibility(description: String, action: () -> Unit, semanticsScope: SemanticsPropertyReceiver) {
    semanticsScope.customActions = listOf(
        CustomAccessibilityAction(description) { invokeAndReturnTrue(action) }
    )
}

/**
 * In the error state the title is blank and the close icon is removed. The click handler also
 * ignores presses through invokeIfNotError.
 */
@Composable
private fun NotificationHubTopBar(
    state: AlertsState,
    onClose: () -> Unit
) {
    CommonTopAppBar(
        title = if (!state.error) {
            stringResource(ResourceIds.notification_hub_title)
        } else {
            ""
        },
        elevation = 0.dp,
        navigationIconRes = null,
        actionIconRes = if (!state.error) {
            TypeEightIds.ic_close
        } else {
            null
        },
        actionContentDescription = stringResource(ResourceIds.notification_hub_close),
        onActionClick = { invokeIfNotError(state, onClose) },
        onNavigationClick = { doNothing() }
    )
}

@Composable
private fun LoadMoreErrorItem(onRetry: () -> Unit, modifier: Modifier = Modifier) {
    // Clip comes before clickable so the ripple follows the shape. Padding comes after clickable
    // so the padded area is also clickable.
    Row(
        modifier = modifier
            .clip(MqTheme.shapes.medium)
            .clickable { invokeAction(onRetry) }
            .padding(horizontal = MqTheme.space.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description because the text beside it carries the meaning.
        Icon(
            painter = painterResource(TypeEightIds.ic_retry),
            contentDescription = null,
            modifier = Modifier.size(MqTheme.space.large),
            tint = MqTheme.colors.iconTint
        )
        Spacer(modifier = Modifier.width(MqTheme.space.extraLarge))
        Text(
            text = stringResource(ResourceIds.notification_hub_load_more_error),
            color = MqTheme.colors.textAction,
            textAlign = TextAlign.Center,
            style = MqTheme.typography.label
        )
    }
}

/**
 * No-op handler for the navigation click, since navigationIconRes is null.
 */
private fun doNothing() {}

/**
 * Empty-state view, shown through buildEmptyItem only under its conditions.
 */
@Composable
private fun NotificationEmptyState(modifier: Modifier = Modifier) {
    val view = LocalView.current
    val emptyStatePrompt = stringResource(ResourceIds.notification_hub_empty_announcement)
    // Announces the empty state once when it first enters composition.
    LaunchedEffect(Unit) {
        view.announceForAccessibility(emptyStatePrompt)
    }

    Column(
        modifier = modifier
            .padding(top = 144.dp)
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Decorative image, sized to 45% of the width with its height set by a fixed aspect ratio.
        Image(
            painter = painterResource(TypeEightIds.img_notification_empty),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(0.45f)
                .aspectRatio(1.0902778f)
        )
        Spacer(modifier = Modifier.height(MqTheme.space.small))
        Text(
            text = stringResource(ResourceIds.notification_hub_empty_title),
            modifier = Modifier.padding(vertical = 2.dp),
            color = MqTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = MqTheme.typography.title
        )
        Spacer(modifier = Modifier.height(MqTheme.space.medium))
        Text(
            text = stringResource(ResourceIds.notification_hub_empty_description),
            modifier = Modifier.padding(vertical = 2.dp),
            color = MqTheme.colors.textSecondary,
            textAlign = TextAlign.Center,
            style = MqTheme.typography.body
        )
    }
}
