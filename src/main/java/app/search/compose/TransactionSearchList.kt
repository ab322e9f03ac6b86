/*
 * Builds the transaction search results as one lazy column. The composable reads the focus manager
 * and hands all state and callbacks to a list builder, which emits items in a fixed order: the
 * insights toggle, the insights panel, an optional older-transactions title, then for each
 * transaction group a sticky date header followed by its rows, and finally at most one status
 * footer chosen from the state flags. Row clicks and the insights switch both clear focus through
 * the same focus manager. Row click handlers are remembered, so they stay the same object across
 * recompositions.
 */
package app.search.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import designsystem.Divider
import app.pbsearch.di.SearchInsightsListener
import pbsearch.viewmodel.TransactionModel
import resources.R
import rows.SwitchRow
import theme.AppTheme
import app.ui.theme.LocalDarkTheme as LocalIsDarkTheme

/**
 * Only the three click callbacks are optional. A null onTransactionClicked still gives each row a
 * handler through ItemClickHandler, which clears focus on tap but forwards nothing.
 */
@ExperimentalComposeUiApi
@Composable
fun TransactionSearchList(
    transactionSearchListState: TransactionSearchListState,
    lazyColumnListState: LazyListState,
    searchInsightsState: SearchInsightsState,
    onInsightsToggled: (Boolean) -> Unit,
    onClickTryAgain: () -> Unit,
    onItemClicked: ((PBInlineAttachmentItemData) -> Unit)? = null,
    onAttachmentClicked: ((PBTransactionIconData) -> Unit)? = null,
    onTransactionClicked: ((PBTransactionItemData) -> Unit)? = null,
    markToolTipAsShown: () -> Unit,
    searchInsightsListener: SearchInsightsListener
) {
    // Read here, inside composition, because the LazyColumn content lambda is a plain
    // LazyListScope builder rather than a composable, so the builder cannot read composition
    // locals itself.
    val focusManager = LocalFocusManager.current

    // The scroll state is hoisted, so the caller owns and keeps the scroll position.
    LazyColumn(state = lazyColumnListState) {
        populateLazyColumn(
            transactionSearchListState = transactionSearchListState,
            searchInsightsState = searchInsightsState,
            searchInsightsListener = searchInsightsListener,
            onInsightsToggled = onInsightsToggled,
            focusManager = focusManager,
            onItemClicked = onItemClicked,
            onAttachmentClicked = onAttachmentClicked,
            onTransactionClicked = onTransactionClicked,
            markToolTipAsShown = markToolTipAsShown,
            onClickTryAgain = onClickTryAgain
        )
    }
}

/**
 * Re-declares every item each time the list content runs. Compose matches items to existing ones
 * by key, so the fixed toggle key and every header and row key must be unique across the whole
 * list, because a duplicate key makes the lazy list fail.
 */
private fun LazyListScope.populateLazyColumn(
    transactionSearchListState: TransactionSearchListState,
    searchInsightsState: SearchInsightsState,
    searchInsightsListener: SearchInsightsListener,
    onInsightsToggled: (Boolean) -> Unit,
    focusManager: FocusManager,
    onItemClicked: ((PBInlineAttachmentItemData) -> Unit)?,
    onAttachmentClicked: ((PBTransactionIconData) -> Unit)?,
    onTransactionClicked: ((PBTransactionItemData) -> Unit)?,
    markToolTipAsShown: () -> Unit,
    onClickTryAgain: () -> Unit,
) {
    // The toggle item is always emitted, even when AnimatedVisibility hides its content. The panel
    // has no key, so it is identified by its position, which stays second.
    item(key = "insights toggle") { insightsToggleItem(transactionSearchListState, onInsightsToggled, focusManager) }
    item { insightsPanelItem(transactionSearchListState, searchInsightsState, searchInsightsListener) }

    // Emitted only when the flag is set, which shifts the index of every later unkeyed item by
    // one. Keyed headers and rows keep their identity.
    if (transactionSearchListState.showViewOlderTransactionsMessage)
        item(content = TransactionSearchListComposables.getTitleItem())

    // Groups render in list order. A group with no transactions still produces its sticky header
    // with no rows beneath it.
    transactionSearchListState.transactionModelList.forEach { transactionModel ->
        stickyHeader (
            key = transactionModel.dateHeader.key,
        ) { stickyHeader(transactionModel) }

        // Every row reports the same null content type, so all rows count as one type when their
        // compositions are reused.
        items(
            items = transactionModel.transactions,
            key = { it.transactionComposeKey },
            contentType = { null }
        ) { transaction ->
            drawItem(
                transaction,
                focusManager,
                onItemClicked,
                onAttachmentClicked,
                onTransactionClicked,
                markToolTipAsShown
            )
        }
    }

    when {
        // Only the first true flag adds a footer. For example, with both showPagingLoading and
        // showPagingError set, only the paging-loading item appears. When no flag is true, the
        // list has no footer.
        transactionSearchListState.showPagingLoading -> item(content = TransactionSearchListComposables.getErrorIconItem())
        transactionSearchListState.showPagingError -> item { errorItem(transactionSearchListState, onClickTryAgain) }
        transactionSearchListState.showEmptyTransactionsFromStatsFilter ->
            item(content = TransactionSearchListComposables.getHeaderItem())
        transactionSearchListState.showErrorTransactionsFromStatsFilter ->
            item(content = TransactionSearchListComposables.getErrorItem())
        transactionSearchListState.showLoadingTransactions -> item { titleItem(transactionSearchListState) }
    }
}

/**
 * The header content is taken entirely from the group's dateHeader, the same object whose key
 * identifies the sticky header.
 */
@Composable
private fun LazyItemScope.stickyHeader(transactionModel: TransactionModel) {
    TransactionHeaderItem(transactionModel.dateHeader)
}

@Composable
private fun LazyItemScope.errorItem(
    transactionSearchListState: TransactionSearchListState,
    onClickTryAgain: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.space.default),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Read once, so both checks and the displayed text use the same value.
        val message = transactionSearchListState.pagingErrorMessage

        // With no message, the padded column is still emitted but stays empty, so no retry link
        // appears either.
        if (message != null) {
            Text(
                text = message,
                color = AppTheme.colors.defaultText,
                textAlign = TextAlign.Center,
                style = AppTheme.type.h2
            )
            // Only this second line is clickable, and tapping it is the sole path to
            // onClickTryAgain.
            Text(
                text = stringResource(R.string.tap_refresh_to_search_again),
                modifier = Modifier
                    .padding(top = 8.dp)
                    .clickable { onClickTryAgain() },
                color = AppTheme.colors.defaultText,
                textAlign = TextAlign.Center,
                style = AppTheme.type.h2
            )
        }
    }
}

@Composable
private fun LazyItemScope.titleItem(transactionSearchListState: TransactionSearchListState) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.space.large),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = when {
                // The full-screen error wording is used only when searchFullScreenTransactionError
                // is set. Otherwise the refresh prompt is shown.
                transactionSearchListState.searchFullScreenTransactionError ->
                    if (transactionSearchListState.getShowTransactionCount())
                        // loadingTransactionsMessageId serves as both the plural quantity and the
                        // format argument. When it is null both fall back to 0, so the string is
                        // the form chosen for quantity 0, formatted with 0.
                        pluralStringResource(
                            R.plurals.home_search_error_full_screen_with_selected_items,
                            transactionSearchListState.loadingTransactionsMessageId ?: 0,
                            transactionSearchListState.loadingTransactionsMessageId ?: 0
                        )
                    else
                        stringResource(R.string.home_search_error_full_screen)
                else -> stringResource(R.string.tap_refresh_to_search)
            },
            color = AppTheme.colors.defaultText,
            textAlign = TextAlign.Center,
            style = AppTheme.type.h2
        )
    }
}

@Composable
private fun LazyItemScope.insightsToggleItem(
    transactionSearchListState: TransactionSearchListState,
    onInsightsToggled: (Boolean) -> Unit,
    focusManager: FocusManager
) {
    // The toggle shows only for an account search outside multi-select mode. It fades in and out
    // without resizing its slot.
    AnimatedVisibility(
        visible = !transactionSearchListState.isMultiSelectMode && transactionSearchListState.isAccountSearch,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        insightsToggleContent(transactionSearchListState, onInsightsToggled, focusManager)
    }
}

@Composable
private fun AnimatedVisibilityScope.insightsToggleContent(
    transactionSearchListState: TransactionSearchListState,
    onInsightsToggled: (Boolean) -> Unit,
    focusManager: FocusManager,
) {
    Column {
        // The switch goes into SwitchRow's switch slot, and the divider below separates the toggle
        // from the insights panel.
        SwitchRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(bottom = AppTheme.space.medium),
            mainText = stringResource(R.string.enable_insights_header),
            switchContent = { insightsToggle(transactionSearchListState, onInsightsToggled, focusManager) }
        )

        Divider(Modifier.fillMaxWidth())
    }
}

@Composable
private fun LazyItemScope.insightsPanelItem(
    transactionSearchListState: TransactionSearchListState,
    searchInsightsState: SearchInsightsState,
    searchInsightsListener: SearchInsightsListener,
) {
    // This visibility depends only on showInsights and multi-select mode, not on isAccountSearch.
    // The panel expands while fading in and shrinks before fading out.
    AnimatedVisibility (
        visible = transactionSearchListState.showInsights && !transactionSearchListState.isMultiSelectMode,
        enter = fadeIn() + expandVertically(),
        exit = shrinkVertically() + fadeOut()
    ) {
        insightsPanelContent(searchInsightsState, searchInsightsListener)
    }
}

@Composable
private fun AnimatedVisibilityScope.insightsPanelContent(
    searchInsightsState: SearchInsightsState,
    searchInsightsListener: SearchInsightsListener,
) {
    // The Column wrapper gives SearchInsights a single layout parent inside the animated content.
    Column {
        SearchInsights(searchInsightsState, searchInsightsListener)
    }
}

/**
 * The callback runs before focus is cleared, so the caller receives the new value while focus is
 * still held.
 */
private fun toggleInsights(
    onInsightsToggled: (Boolean) -> Unit,
    focusManager: FocusManager,
    toggled: Boolean
) {
    onInsightsToggled(toggled)
    focusManager.clearFocus()
}

@Composable
private fun insightsToggle(
    transactionSearchListState: TransactionSearchListState,
    onInsightsToggled: (Boolean) -> Unit,
    focusManager: FocusManager
) {
    // The switch is controlled by showInsights. Its position changes only after the caller updates
    // that state in response to onInsightsToggled.
    Switch(
        checked = transactionSearchListState.showInsights,
        onCheckedChange = { toggleInsights(onInsightsToggled, focusManager, it) },
        modifier = Modifier.testTag("insights_toggle"),
        colors = if (LocalIsDarkTheme.current) {
            SwitchDefaults.colors(
                checkedThumbColor = Color(0xFF117AD0),
                checkedTrackColor = Color(0xFF117AD0).copy(alpha = 0.5f),
                uncheckedThumbColor = Color(0xFFBDBDBD),
                uncheckedTrackColor = Color(0xFFFFFFFF).copy(alpha = 0.3f)
            )
        } else {
            SwitchDefaults.colors(
                checkedThumbColor = Color(0xFF3587DC),
                checkedTrackColor = Color(0xFF3587DC).copy(alpha = 0.5f),
                uncheckedThumbColor = Color(0xFFF1F1F1),
                uncheckedTrackColor = Color(0xFF221F1F).copy(alpha = 0.26f)
            )
        }
    )
}

@Composable
private fun LazyItemScope.drawItem(
    transaction: PBTransactionItemData,
    focusManager: FocusManager,
    onItemClicked: ((PBInlineAttachmentItemData) -> Unit)?,
    onAttachmentClicked: ((PBTransactionIconData) -> Unit)?,
    onTransactionClicked: ((PBTransactionItemData) -> Unit)?,
    markToolTipAsShown: () -> Unit
) {
    PBTransactionItem(
        transactionItemData = transaction,
        onItemClick = remember(focusManager, onTransactionClicked) {
            ItemClickHandler(focusManager, onTransactionClicked)
        },
        onIconClick = onAttachmentClicked,
        onAttachmentClick = onItemClicked,
        markToolTipAsShown = markToolTipAsShown,
    )
}
