/*
 * Renders a notification's detail screen in Jetpack Compose. It checks NotificationDetailState in
 * a fixed order: a full-screen error first, then a loading spinner, then the content. On the
 * content path, one LazyListState is shared by the top bar and the list, and a derived boolean
 * from its scroll position decides whether the bar shows the heading and an elevation. The list
 * shows the heading, the timestamp, a spacer and then one item per body component. Text components
 * get link spans tagged "URL", so a tap can look up the link value and pass it to
 * onAlertLinkClicked. A sticky bottom bar appears only when the alert item has actions.
 */
package app.alerts.detail

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import app.alerts2.NotificationDetailState
import app.alerts2.ScreenEvent
import app.compose.CommonTopAppBar
import app.compose.showFullScreenError
import mqui.compose.stickyButton
import app.feature.FeatureStringIds
import app.model.Content
import app.resources5.ResourceIds
import app.resources5.TypeEightIds
import app.theme.AppTheme
import au.com.valrevan.alerts.model.AlertCategory
import au.com.valrevan.alerts.model.getCategoryEnum
import com.valrevan.service.api.gcm.model.AlertLinkDto

@Composable
private fun topBarContent(onBackPressed: () -> Unit) {
    // During loading there is no heading to show yet, so the bar has an empty title and no
    // elevation.
    CommonTopAppBar(
        title = "",
        elevation = 0.dp,
        onNavigationClick = onBackPressed
    )
}

// The top bar shows the heading once the list has scrolled away from its start.
private fun isListScrolled(listState: LazyListState): Boolean {
    // The offset is in pixels. For example, index 0 at offset 30 gives false, index 0 at offset 51
    // gives true, and index 1 at offset 0 gives true.
    return listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 50
}

@Composable
private fun alertAnnotatedString(
    text: String,
    alertLinks: List<AlertLinkDto>?,
    category: AlertCategory?,
): AnnotatedString {
    // Copying into a new mutable list lets the extra link be added without changing the caller's
    // list; a null list becomes empty.
    val allLinks = alertLinks?.toMutableList() ?: mutableListOf()
    // This category adds a fixed link whose key is the resource link text. That link is only
    // styled if the same text actually appears in the body.
    if (category == AlertCategory.OPEN_OFFSET_FAILED_ELIGIBILITY) {
        allLinks.add(
            AlertLinkDto(
                key = stringResource(ResourceIds.offsetEligibilityLinkText),
                value = stringResource(ResourceIds.offsetEligibilityLinkUrl),
            )
        )
    }
    // With no links the string carries no annotations, so clicks on it find nothing and do
    // nothing.
    if (allLinks.isEmpty()) {
        return AnnotatedString(text)
    }
    return buildAnnotatedString {
        append(text)
        allLinks
            .mapNotNull { link ->
                val key = link.key?.takeIf { it.isNotEmpty() }
                val value = link.value?.takeIf { it.isNotEmpty() }
                if (key != null && value != null) key to value else null
            }
            .forEach { (key, value) ->
                val start = text.indexOf(key)
                if (start >= 0) {
                    val end = start + key.length
                    addStyle(SpanStyle(color = AppTheme.colors.textLink), start, end)
                    // The "URL" tag must match the tag queried in the click handler in
                    // renderBodyComponent, or taps will not resolve.
                    addStringAnnotation("URL", value, start, end)
                }
            }
    }
}

@Composable
fun NotificationDetailScreen(
    onBackPressed: () -> Unit,
    state: NotificationDetailState,
    isEnabled: Boolean = false,
    onErrorActionPressed: () -> Unit,
    imageLoader: image.api.ImageLoader,
    onPositiveAction: (String) -> Unit = {},
    onNegativeAction: (String) -> Unit = {},
    onAlertLinkClicked: (String) -> Unit,
) {
    // System back is intercepted in every state, including error and loading, and routed to
    // onBackPressed.
    BackHandler { onBackPressed() }
    when {
        // The error check comes first, so a state that is both failed and loading shows the error.
        state.error != null -> {
            // Each of these four when expressions covers the same three ScreenEvent cases. Dismiss
            // gets the load-error title and image. LoadMore and Refresh share the generic title
            // and image but differ in description, button and description title.
            val title = when (state.error) {
                ScreenEvent.Dismiss -> stringResource(ResourceIds.loadErrorTitle)
                ScreenEvent.LoadMore, ScreenEvent.Refresh -> stringResource(ResourceIds.errorTitle)
            }
            val errorImageId = when (state.error) {
                ScreenEvent.Dismiss -> TypeEightIds.loadErrorImage
                ScreenEvent.LoadMore, ScreenEvent.Refresh -> TypeEightIds.errorImage
            }
            val description = when (state.error) {
                ScreenEvent.Dismiss -> FeatureStringIds.errorDescription
                ScreenEvent.LoadMore -> FeatureStringIds.errorDescription
                ScreenEvent.Refresh -> FeatureStringIds.refreshErrorDescription
            }
            val (buttonTitle, descriptionTitle) = when (state.error) {
                ScreenEvent.Dismiss ->
                    stringResource(ResourceIds.loadErrorButtonTitle) to
                        stringResource(ResourceIds.loadErrorDescriptionTitle)
                ScreenEvent.LoadMore ->
                    stringResource(ResourceIds.loadMoreErrorButtonTitle) to
                        stringResource(ResourceIds.loadMoreErrorDescriptionTitle)
                ScreenEvent.Refresh ->
                    stringResource(ResourceIds.refreshErrorButtonTitle) to
                        stringResource(ResourceIds.refreshErrorDescriptionTitle)
            }
            // The error view's retry goes to onErrorActionPressed and its back goes to
            // onBackPressed.
            showFullScreenError(
                modifier = Modifier
                    .testTag("TEST_TAG_NOTIFICATION_DETAIL_ERROR"),
                errorImageId = errorImageId,
                descriptionId = description,
                buttonTitle = buttonTitle,
                descriptionTitle = descriptionTitle,
                title = title,
                backClicked = onBackPressed,
                onRefresh = onErrorActionPressed,
            )
        }
        // The spinner is centred inside the scaffold's inner padding so it sits below the top bar.
        state.isLoading -> Scaffold(
            topBar = { topBarContent(onBackPressed) },
            containerColor = AppTheme.colors.background,
            modifier = Modifier
                .testTag("TEST_TAG_NOTIFICATION_DETAIL_SCREEN"),
            content = { innerPadding ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            },
        )
        else -> {
            // Because the list state is remembered inside this branch, switching to loading or
            // error drops it, and the scroll position restarts at the top when content returns.
            val listState = rememberLazyListState()
            // derivedStateOf makes readers recompose only when the boolean flips, not on every
            // scroll pixel. No remember key is needed because listState is the same remembered
            // instance.
            val titleVisibleState = remember { derivedStateOf { isListScrolled(listState) } }
            Scaffold(
                topBar = { headingContent(state, onBackPressed, titleVisibleState) },
                containerColor = AppTheme.colors.background,
                modifier = Modifier
                    .testTag("TEST_TAG_NOTIFICATION_DETAIL_SCREEN"),
                content = { paddingValues ->
                    screenBodyContent(
                        listState = listState,
                        state = state,
                        onAlertLinkClicked = onAlertLinkClicked,
                        paddingValues = paddingValues,
                    )
                },
                bottomBar = { bottomBarContent(state, onPositiveAction, onNegativeAction) }
            )
        }
    }
}

@Composable
private fun headingContent(
    state: NotificationDetailState,
    onBackPressed: () -> Unit,
    titleVisibleState: State<Boolean>,
) {
    // Reading the state's value here ties the top bar's recomposition to the scrolled flag.
    val title = if (titleVisibleState.value) {
        state.alertDetailUiItem?.heading ?: ""
    } else {
        ""
    }
    CommonTopAppBar(
        title = title,
        onNavigationClick = onBackPressed,
        elevation = if (titleVisibleState.value) {
            // The raised elevation separates the bar from content that has scrolled beneath it.
            4.dp
        } else {
            0.dp
        }
    )
}

@Composable
private fun bottomBarContent(
    state: NotificationDetailState,
    onPositiveAction: (String) -> Unit,
    onNegativeAction: (String) -> Unit,
) {
    // Without an alert item there is no bottom bar at all.
    val alertDetailUiItem = state.alertDetailUiItem ?: return
    if (alertDetailUiItem.hasActions) {
        // Labels may be null. Each click calls its callback only when the action name is non-null,
        // passing that name as the argument.
        stickyButton(
            modifier = Modifier.testTag("TEST_TAG_NOTIFICATION_DETAIL_BOTTOM_BAR"),
            primaryLabel = alertDetailUiItem.positiveActionName,
            isPrimaryShowSpinner = state.isPrimaryCtaLoading,
            primaryButtonOnClick = {
                alertDetailUiItem.positiveActionName?.let(
                    onPositiveAction
                )
            },
            secondaryLabel = alertDetailUiItem.negativeActionName,
            secondaryButtonOnClick = { alertDetailUiItem.negativeActionName?.let(onNegativeAction) },
            isSecondaryShowSpinner = state.isSecondaryCtaLoading,
        )
    }
}

@Composable
private fun screenBodyContent(
    listState: LazyListState,
    state: NotificationDetailState,
    onAlertLinkClicked: (String) -> Unit,
    paddingValues: PaddingValues,
) {
    // The scaffold padding keeps the list clear of the top and bottom bars, and the content
    // padding insets the items within the list.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues),
        state = listState,
        contentPadding = PaddingValues(all = AppTheme.space.contentPadding),
        content = { buildLazyContent(state, onAlertLinkClicked) }
    )
}

/**
 * The heading and timestamp items are always added even when their data is null, in which case
 * they render nothing. A null bodyComponents stops the list after the spacer.
 */
private fun LazyListScope.buildLazyContent(
    state: NotificationDetailState,
    onAlertLinkClicked: (String) -> Unit,
) {
    // heading
    item { headingItem(state) }
    // timestamp
    item { timestampItem(state) }
    // spacer
    item { Spacer(modifier = Modifier.height(AppTheme.space.itemSpacing)) }
    // description
    val bodyComponents = state.alertDetailUiItem?.bodyComponents ?: return
    // A null contentType for every index treats all body items as one type for reuse.
    items(
        count = bodyComponents.size,
        contentType = { null },
    ) { index ->
        renderBodyComponent(bodyComponents, index, state, onAlertLinkClicked)
    }
}

@Composable
private fun LazyItemScope.renderBodyComponent(
    bodyComponents: List<Content>,
    index: Int,
    state: NotificationDetailState,
    onAlertLinkClicked: (String) -> Unit,
) {
    // Only Content.Text is drawn; any other Content subtype produces an empty item.
    when (val bodyComponent = bodyComponents[index]) {
        is Content.Text -> {
            val text = bodyComponent.content.text
            // alertDetailUiItem is non-null here because buildLazyContent only adds these items
            // when it found bodyComponents on it. A null notificationDto gives a null category, so
            // no extra link is added.
            val annotatedString = alertAnnotatedString(
                text = text,
                alertLinks = state.alertDetailUiItem!!.alertLinks,
                category = state.notificationDto?.getCategoryEnum()
            )
            // ClickableText passes the tapped character offset to onClick.
            ClickableText(
                text = annotatedString,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 2.dp)
                    .testTag(
                        "TEST_TAG_NOTIFICATION_DETAIL_DESCRIPTION"
                    ),
                style = AppTheme.typography.body.copy(color = AppTheme.colors.textBody),
                onClick = { offset ->
                    val annotation = annotatedString.getStringAnnotations("URL", offset, offset).firstOrNull()
                    if (annotation != null) {
                        // The annotation is queried at the exact tapped offset, so taps outside
                        // link spans find none and are ignored. The item is the link value.
                        onAlertLinkClicked(annotation.item)
                    }
                }
            )
            // spacer after description:
            Spacer(
                modifier = Modifier
                    .height(AppTheme.space.paragraphSpacing)
            )
        }
    }
}

@Composable
private fun LazyItemScope.headingItem(state: NotificationDetailState) {
    // A null heading leaves this item empty.
    val heading = state.alertDetailUiItem?.heading ?: return
    Text(
        text = heading,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp)
            .testTag("TEST_TAG_NOTIFICATION_DETAIL_HEADING"),
        color = AppTheme.colors.textHeading,
        style = AppTheme.typography.h3,
    )
}

@Composable
private fun LazyItemScope.timestampItem(state: NotificationDetailState) {
    val createdDate = state.alertDetailUiItem?.createdDate ?: return
    // The date is formatted into a resource string used as the accessibility description, so
    // screen readers hear the prefixed message rather than the bare date.
    val messagePrefix = stringResource(ResourceIds.createdDateDescription, createdDate)
    // The spacer is inside this item so it disappears together with the timestamp when there is no
    // date.
    Spacer(
        modifier = Modifier
            .height(AppTheme.space.itemSpacing)
    )
    Text(
        text = createdDate,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp)
            .testTag("TEST_TAG_NOTIFICATION_DETAIL_TIMESTAMP")
            .semantics {
                contentDescription = messagePrefix
            },
        color = AppTheme.colors.textSubtle,
        style = AppTheme.typography.subTitle1,
    )
}
