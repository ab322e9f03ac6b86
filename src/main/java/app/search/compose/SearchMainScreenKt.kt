/*
 * Draws the main search screen from one SearchMainScreenState: a top bar, then a column of
 * sections (the info modal, the search field, a loading spinner, the transaction list, a
 * full-screen error and the landing body), with a multi-select footer drawn over them. Each
 * section's visibility is worked out from state flags, and each section fades in and out through
 * AnimatedVisibility. The screen keeps no state of its own beyond focus and keyboard handles, so
 * every change reaches it as a new state from the caller. User actions go out through the callback
 * parameters, and several handlers hide the keyboard or clear focus before they forward the event.
 */
package app.search.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.compose.ext.noRippleClickable
import app.icons.R as IconsR
import app.pbsearch.di.SearchInsightsListener
import app.search.R
import app.ui.theme.AppTheme
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import search.filters.ui2.SearchInfoModal
import designsystem.compose.AppButton
import designsystem.compose.AppSpinner
import mqui.compose.ButtonSize
import mqui.compose.ButtonVariant
import mqui.compose.Variant
import mqui.compose.WidthMode
import ui.unapproved.compose.AppSearchField

/**
 * Stateless entry point: it reads `state` on each recomposition and only reports clicks, so
 * selection, loading and error flags must all be kept consistent by the caller. The nullable
 * callbacks switch off their UI or their forwarding when null: with no onBackClick the back button
 * is left out, and the `?.invoke` calls do nothing when their callback is absent.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchMainScreen(
    state: SearchMainScreenState,
    lazyColumnListState: LazyListState,
    backgroundColor: Color,
    noResultsDarkBackgroundColor: Color,
    onBackClick: (() -> Unit)? = null,
    onFirstTopBarBack: (() -> Unit)? = null,
    onSearchInfoDismiss: () -> Unit,
    onClickEdit: () -> Unit,
    onClickSelectAll: (Boolean) -> Unit,
    onClickClearRecentSearch: (() -> Unit)? = null,
    onClickRecentSearch: ((String) -> Unit)? = null,
    onClickFilters: ((String) -> Unit)? = null,
    showFilters: () -> Unit,
    onClickRecentItem: (String) -> Unit,
    onClickRecentItemDelete: (String) -> Unit,
    onClickSuggestedSearch: (String) -> Unit,
    onInsightsToggled: (Boolean) -> Unit,
    onClickTryAgain: () -> Unit,
    onTransactionLongPressed: ((PBInlineAttachmentItemData) -> Unit)? = null,
    onTransactionSelected: ((PBTransactionIconData) -> Unit)? = null,
    onTransactionLongPress: ((PBTransactionItemData) -> Unit)? = null,
    markToolTipAsShown: () -> Unit,
    searchInsightsListener: SearchInsightsListener,
) {
    // The keyboard controller can be null, so every use below goes through `?.hide()`, and focus
    // is cleared separately through the focus manager.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // Taps that reach the scaffold clear focus, so tapping outside the search field drops its
    // focus.
    Scaffold(
        modifier = Modifier.noRippleClickable {
            focusManager.clearFocus()
        },
        topBar = {
            Surface(
                modifier = if (state.isMultiSelectMode) {
                    Modifier.shadow(AppTheme.shadows.small)
                } else {
                    Modifier
                },
            ) {
                // The title slot is left empty and the heading is laid out in `actions`, which is
                // a row scope. The `weight(1f)` on the Text then fills the space between the back
                // button and the info icon or its placeholder, and TextAlign.Center centres the
                // title in that space.
                TopAppBar(
                    title = {},
                    modifier = Modifier
                        .background(
                            if (state.isMultiSelectMode) noResultsDarkBackgroundColor
                            else backgroundColor
                        )
                        .statusBarsPadding(),
                    actions = {
                        if (onBackClick != null) {
                            // Shown only when the caller passes onBackClick. Without it the Text
                            // starts at the left edge, so the title is centred only within the
                            // remaining width.
                            IconButton(onClick = onBackClick) {
                                Icon(
                                    painter = painterResource(IconsR.drawable.ic_back),
                                    contentDescription = null
                                )
                            }
                        }
                        Text(
                            text = if (state.isMultiSelectMode) {
                                // Multi-select mode always shows the fixed search header string,
                                // and any other mode shows the caller's `state.title`.
                                stringResource(R.string.uis_transaction_search_header_title)
                            } else {
                                state.title
                            },
                            modifier = Modifier.weight(1f),
                            color = AppTheme.colors.primaryText,
                            textAlign = TextAlign.Center,
                            style = AppTheme.typography.title,
                        )
                        if (state.showInfoIcon) {
                            // Clears focus first, so the search field gives up focus before
                            // onFirstTopBarBack runs.
                            IconButton(
                                onClick = {
                                    focusManager.clearFocus()
                                    onFirstTopBarBack?.invoke()
                                },
                                modifier = Modifier.testTag("info_modal"),
                            ) {
                                Icon(
                                    painter = painterResource(IconsR.drawable.ic_info),
                                    contentDescription = null
                                )
                            }
                        } else {
                            // Takes the space of the info icon to keep the text in the middle
                            Box(Modifier.width(AppTheme.space.medium))
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = Color.Transparent,
                        titleContentColor = AppTheme.colors.primaryText,
                    ),
                )
            }
        },
        containerColor = backgroundColor,
    ) { contentPadding ->
        Box(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxSize(),
        ) {
            // Sections are stacked in this order. Their visibility conditions overlap, so more
            // than one of them can show at once; for example the spinner depends only on
            // showLoadingTransactions.
            Column {
                // The modal needs both showSearchInfoModal and a non-null searchInfoModalState. If
                // either is missing, nothing is drawn.
                if (state.showSearchInfoModal) {
                    state.searchInfoModalState?.let { modalState ->
                        SearchInfoModal(
                            state = modalState,
                            onDismiss = onSearchInfoDismiss,
                        )
                    }
                }

                // The search field hides in multi-select mode and during a full-screen error.
                // Example: isMultiSelectMode=false with the error flag false shows it, but the
                // same state with the error flag true hides it.
                AnimatedVisibility(
                    visible = !state.isMultiSelectMode && !state.transactionSearchListState.searchFullScreenTransactionError,
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    // The shadow under the field appears only while transactions are shown, and it
                    // is 0.dp on the landing body.
                    Surface(
                        modifier = Modifier
                            .shadow(
                                if (state.transactionSearchListState.showTransactions) AppTheme.shadows.small
                                else 0.dp
                            )
                            .fillMaxWidth(),
                        color = backgroundColor,
                    ) {
                        Column(
                            modifier = Modifier
                                .padding(horizontal = AppTheme.space.medium)
                                .padding(bottom = AppTheme.space.xSmall),
                        ) {
                            // Arguments are positional: the third is 29 when shouldQueryBeLimited
                            // is true, otherwise null. Placeholder ids are turned into strings
                            // here, inside composition. Text changes go to onClickFilters, and the
                            // filter button calls showFilters.
                            AppSearchField(
                                Modifier.testTag("search_field"),
                                state.searchQuery,
                                if (state.shouldQueryBeLimited) 29 else null,
                                state.isSearchFieldEnabled,
                                state.placeholderIds.map { stringResource(it) },
                                state.areFiltersApplied,
                                state.enableSearchFilter,
                                onClickFilter = showFilters,
                                onQueryChange = onClickFilters,
                                onClickClear = onClickClearRecentSearch,
                                onSearch = {
                                    keyboardController?.hide()
                                    onClickRecentSearch?.invoke(it)
                                    focusManager.clearFocus()
                                },
                            )
                        }
                    }
                }

                // Depends only on showLoadingTransactions. The error and multi-select flags are
                // not checked, so the spinner can show next to the error or the list if the caller
                // sets those flags as well.
                AnimatedVisibility(
                    visible = state.transactionSearchListState.showLoadingTransactions,
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .fillMaxHeight(),
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            AppSpinner(variant = Variant.BRAND)
                            // The caption under the spinner is optional. With a null id only the
                            // spinner is drawn.
                            val resultCountMessage = state.transactionSearchListState.loadingTransactionsMessageId
                            if (resultCountMessage != null) {
                                Text(
                                    text = stringResource(resultCountMessage),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = AppTheme.space.xxSmall),
                                    color = AppTheme.colors.secondaryText,
                                    textAlign = TextAlign.Center,
                                    style = AppTheme.typography.caption,
                                )
                            }
                        }
                    }
                }

                // The list needs showTransactions and must not be in the full-screen error. The
                // error flag has priority, so showTransactions=true with the error set still hides
                // the list.
                AnimatedVisibility(
                    visible = state.transactionSearchListState.showTransactions && !state.transactionSearchListState.searchFullScreenTransactionError,
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    Column {
                        // In multi-select mode the select-all button takes the space that is
                        // otherwise a small spacer. Its label and its callback argument both come
                        // from selectAllState: true shows the select_all string and sends true.
                        if (state.isMultiSelectMode) {
                            AppButton(
                                modifier = Modifier.padding(
                                    start = AppTheme.space.medium,
                                    top = AppTheme.space.xSmall,
                                ),
                                widthMode = WidthMode.FLUID,
                                size = ButtonSize.S,
                                text = stringResource(
                                    if (state.selectAllState) R.string.select_all else R.string.deselect_all
                                ),
                                variant = ButtonVariant.TEXT,
                                onClick = { onClickSelectAll(state.selectAllState) },
                            )
                        } else {
                            Spacer(Modifier.height(AppTheme.space.tiny))
                        }

                        // Receives the list state, the caller's LazyListState (so the scroll
                        // position belongs to the caller) and the insights state together with all
                        // item callbacks, unchanged.
                        TransactionSearchList(
                            state.transactionSearchListState,
                            lazyColumnListState,
                            state.searchInsightsState,
                            onInsightsToggled,
                            onClickTryAgain,
                            onTransactionLongPressed,
                            onTransactionSelected,
                            onTransactionLongPress,
                            markToolTipAsShown,
                            searchInsightsListener,
                        )
                    }
                }

                // Driven only by searchFullScreenTransactionError, the same flag that hides the
                // search field and the list above.
                AnimatedVisibility(
                    visible = state.transactionSearchListState.searchFullScreenTransactionError,
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    SearchTransactionsError()
                }

                // The landing body needs a landingState, no transactions and no full-screen error.
                // Example: landingState set and showTransactions=false shows it, but once
                // showTransactions becomes true it fades out in favour of the list.
                AnimatedVisibility(
                    visible = state.landingState != null &&
                            !state.transactionSearchListState.showTransactions &&
                            !state.transactionSearchListState.searchFullScreenTransactionError,
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    // AnimatedVisibility keeps its content composed while the exit fade runs. If
                    // landingState has just turned null, `let` draws nothing, so the body vanishes
                    // at once instead of fading.
                    state.landingState?.let { landingState ->
                        SearchLandingBody(
                            landingState,
                            state.enableSearchFilter,
                            { recentItem: String ->
                                keyboardController?.hide()
                                // The keyboard is hidden and focus cleared before forwarding the
                                // recent item, so the field is no longer focused when the caller
                                // acts on the tap.
                                focusManager.clearFocus()
                                onClickRecentItem(recentItem)
                            },
                            onClickRecentItemDelete,
                            { suggestedItem: String ->
                                keyboardController?.hide()
                                // The same order as for recent items: hide the keyboard, clear
                                // focus, then forward the suggestion to onClickSuggestedSearch.
                                focusManager.clearFocus()
                                onClickSuggestedSearch(suggestedItem)
                            },
                        )
                    }
                }
            }

            // Drawn after the Column inside the same Box, so it lies on top of the list at the
            // bottom centre rather than taking space in the column. It shows the selected count
            // and total amount, and onClickEdit runs from it.
            if (state.isMultiSelectMode) {
                MultiSelectItem(
                    Modifier.align(Alignment.BottomCenter),
                    state.selectedCount,
                    state.totalAmount,
                    onClickEdit,
                )
            }
        }
    }
}

/**
 * Full-screen error view for failed transaction searches, shown only through the error
 * AnimatedVisibility in SearchMainScreen. It has no retry action of its own.
 */
@Composable
private fun SearchTransactionsError() {
    // Vertical scrolling lets the icon and both texts stay reachable when the space left under the
    // top bar is shorter than the content.
    Column(
        modifier = Modifier
            .padding(horizontal = AppTheme.space.medium)
            .verticalScroll(rememberScrollState()),
    ) {
        // Large spacers above and below set the gaps at the top and bottom of the error content.
        Spacer(Modifier.height(AppTheme.space.large))
        Image(
            painter = painterResource(IconsR.drawable.ic_error),
            contentDescription = "search transactions error icon",
            modifier = Modifier.padding(
                bottom = AppTheme.space.medium,
            ),
        )
        // The title uses heading type with primary colour, and the message below uses caption type
        // with secondary colour, which marks them apart.
        Text(
            text = stringResource(R.string.uis_transaction_search_error_title),
            modifier = Modifier.padding(bottom = AppTheme.space.small),
            color = AppTheme.colors.primaryText,
            style = AppTheme.typography.heading,
        )
        Text(
            text = stringResource(R.string.uis_transaction_search_error_message),
            color = AppTheme.colors.secondaryText,
            style = AppTheme.typography.caption,
        )
        Spacer(Modifier.height(AppTheme.space.large))
    }
}
