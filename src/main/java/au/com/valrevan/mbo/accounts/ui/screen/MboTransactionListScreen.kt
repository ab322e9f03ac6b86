/*
 * Renders an account's transaction list with a collapsing header, pull-to-refresh, endless paging,
 * error views and an optional bottom sheet of actions. All data comes from
 * MboTransactionListScreenState, and user actions go out through the callback parameters.
 * Scrolling feeds the top app bar's scroll behavior, whose collapsed fraction fades the balance
 * header out and the toolbar background in. Each composed list row raises lastVisibleIndex, and an
 * effect on that index asks for the next page near the end of the list. The header's button sets a
 * local flag that shows IwtBottomSheet, and any row in the sheet, or a dismiss, clears that flag.
 */
package au.com.valrevan.mbo.accounts.ui.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material.ripple
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import listitem.AnimatedListItem
import au.com.valrevan.mbo.accounts.ui.screen.MboTransactionListScreenState.BottomSheetItem
import au.com.valrevan.mbo.accounts.ui.screen.MboTransactionListScreenState.BottomSheetState
import au.com.valrevan.mbo.accounts.ui.screen.MboTransactionListScreenState.ErrorState.LoadingError
import au.com.valrevan.mbo.accounts.ui.screen.MboTransactionListScreenState.ErrorState.NoTransactions
import designsystem.compose.AppDivider as MboDivider
import app.compose.CollapsingTopAppBar
import errorstate.ErrorStateView as MboStatusMessage
import designsystem.MboToolbar
import designsystem.ToolbarAction
import icons.MboIcons
import header.ReportHeader as SectionHeaderStyle
import app.resources.strings.ErrorResources as MboStrings
import app.ui.theme.AppTheme as MboTheme
import accounts.ui.MboTransactionStickyHeader as MboDetailedSectionHeader
import accounts.ui.MboInlineAttachmentItemData
import accounts.ui.MboPaginationFooter
import accounts.ui.MboTransactionStickyHeaderUplift as MboSimpleSectionHeader
import accounts.ui.MboTransactionIconData
import transactions.MboTransactionItem
import accounts.ui.MboTransactionItemData
import accounts.ui.MboTransactionListHeader
import app.util3.ImmutableList as StableList
import modifiers.applyListDefaults as scrollableListModifier

/**
 * Modal sheet with a title, a divider and one tappable row per sheet item. The caller decides
 * whether the sheet is shown, and this composable only reports dismissal through onDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun IwtBottomSheet(
    sheet: BottomSheetState,
    onDismiss: () -> Unit
) {
    // With skipPartiallyExpanded the sheet opens straight to its full height, with no half-open
    // resting state.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    )
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        dragHandle = null,
        shape = RoundedCornerShape(
            topStart = 12.dp,
            topEnd = 12.dp
        ),
        containerColor = MboTheme.colors.sheetBackground,
    ) {
        Column {
            Text(
                text = sheet.title,
                style = MboTheme.typography.title,
                color = MboTheme.colors.textSubtle,
                modifier = Modifier.padding(
                    top = MboTheme.spacing.medium,
                    start = MboTheme.spacing.medium,
                    end = MboTheme.spacing.medium,
                    bottom = MboTheme.spacing.small,
                ),
            )
            MboDivider()
            // The remember inside this loop is tied to the row's position, so each row keeps its
            // own interaction source while the item count and order stay the same.
            sheet.items.forEach { item ->
                Box(
                    modifier = Modifier
                        .testTag(item.testTag ?: "")
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = true),
                            onClick = {
                                item.onClick()
                                onDismiss()
                            },
                        ),
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 60.dp)
                            .padding(
                                start = MboTheme.spacing.medium,
                                end = MboTheme.spacing.medium,
                                top = MboTheme.spacing.small,
                                bottom = MboTheme.spacing.small,
                            ),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The icon has no content description because the text next to it carries
                        // the row's meaning for accessibility.
                        Image(
                            painter = painterResource(item.icon),
                            contentDescription = null,
                            modifier = Modifier.size(MboTheme.spacing.medium),
                            colorFilter = ColorFilter.tint(MboTheme.colors.textPrimary),
                        )
                        Text(
                            text = item.description,
                            modifier = Modifier
                                .padding(start = MboTheme.spacing.medium)
                                .semantics {
                                    // An explicit contentDescription on the item replaces the
                                    // spoken text. Without one, screen readers read the visible
                                    // description.
                                    contentDescription = item.contentDescription ?: item.description
                                },
                            color = MboTheme.colors.textPrimary,
                            maxLines = 2,
                            style = MboTheme.typography.body,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Holds only view state, such as scroll positions, sheet visibility and the furthest index
 * reached, and takes everything else from screenState. A null onItemClick disables row clicks, and
 * a null onRetryPagination turns the footer's click into a no-op.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun MboTransactionListScreen(
    screenState: MboTransactionListScreenState,
    toolbarActions: List<ToolbarAction>? = emptyList(),
    onItemClick: ((MboTransactionItemData?) -> Unit)?,
    onUplift: ((MboTransactionItemData?) -> Unit)?,
    onIconClick: ((MboTransactionIconData?) -> Unit)?,
    onAttachmentClick: ((MboInlineAttachmentItemData?) -> Unit)?,
    onForceRefresh: () -> Unit,
    onScrollToBottom: () -> Unit,
    onRetryPagination: (() -> Unit)? = null,
    onClickBack: () -> Unit,
) {
    val listState = rememberLazyListState()
    // With exit-until-collapsed, scrolling the list up collapses the header first. The header
    // expands again only once the list is scrolled back to its top.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    // Saveable, so an open sheet stays open across configuration changes. lastVisibleIndex below
    // uses plain remember and starts again at 0.
    var showBottomSheet by rememberSaveable { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current
    // The refresh state's refreshing flag follows isLoading, so the pull indicator stays until the
    // load ends.
    val pullRefreshState = rememberPullRefreshState(screenState.isLoading, onForceRefresh)
    var isTopBarExpanded by rememberSaveable { mutableStateOf(true) }
    var lastVisibleIndex by remember { mutableStateOf(0) }

    // Pull to refresh is only enabled while the top bar is fully expanded
    LaunchedEffect(scrollBehavior.state.heightOffset == 0f) {
        isTopBarExpanded = scrollBehavior.state.heightOffset == 0f
    }

    // This runs during composition rather than in an effect, so onScrollBehaviorActive is called
    // again on every recomposition while the behavior is not pinned.
    if (!scrollBehavior.isPinned) {
        screenState.onScrollBehaviorActive()
    }

    // The effect restarts each time scrolling starts or stops, but hides the keyboard only when
    // scrolling starts.
    LaunchedEffect(listState.isScrollInProgress) {
        if (listState.isScrollInProgress) {
            keyboardController?.hide()
        }
    }

    // Clamps the index after the list shrinks. For example, with 40 items and index 38, a refresh
    // that returns 20 items would give 38 + 6 >= 20 and request a page at once. Resetting to 0
    // gives 6 < 20 instead.
    if (lastVisibleIndex >= screenState.transactionItemDataList.size) {
        lastVisibleIndex = 0
    }

    // Request the next page once one of the last few items has been shown
    LaunchedEffect(lastVisibleIndex, screenState.isLoading) {
        // Worked example with 30 items: index 24 gives 24 + 6 = 30 >= 30, so a page is requested,
        // while index 23 gives 29 and waits. isLoading is also a key, so the check runs again when
        // a load finishes. A non-null footerState stops further requests, and with 7 or fewer
        // items the first row alone meets the threshold.
        if (screenState.transactionItemDataList.isNotEmpty() &&
            !screenState.isLoading &&
            screenState.footerState == null &&
            lastVisibleIndex + 6 >= screenState.transactionItemDataList.size
        ) {
            onScrollToBottom()
        }
    }

    // nestedScroll routes list scrolling into the top bar's collapse. pullRefresh is enabled only
    // while isTopBarExpanded is true.
    Scaffold(
        modifier = Modifier
            .nestedScroll(scrollBehavior.nestedScrollConnection)
            .pullRefresh(pullRefreshState, isTopBarExpanded),
        backgroundColor = MboTheme.colors.backgroundPrimary,
        scaffoldState = rememberScaffoldState(),
        topBar = {
            val collapsedFraction = scrollBehavior.state.collapsedFraction
            // The header fades out between 40% and 60% collapsed, the toolbar background fades in between 80% and 100%
            val headerAlpha = ((0.6f - collapsedFraction.coerceIn(0.4f, 0.6f)) / 0.2f).coerceIn(0f, 1f)
            val toolbarAlpha = ((collapsedFraction.coerceIn(0.8f, 1f) - 0.8f) / 0.2f).coerceIn(0f, 1f)
            val toolbarElevation = (4 * toolbarAlpha).dp
            CollapsingTopAppBar(
                contentHeight = null,
                scrollBehavior = scrollBehavior,
                collapsible = true,
                title = {
                    MboToolbar(
                        title = screenState.title,
                        backgroundColor = MboTheme.colors.backgroundSecondary.copy(alpha = toolbarAlpha),
                        elevation = toolbarElevation,
                        navigationIcon = MboIcons.back,
                        onNavigationClick = onClickBack,
                        actions = toolbarActions,
                    )
                },
            ) {
                // The last argument only sets the flag. The sheet appears only if screenState also
                // has a bottomSheetState, as checked at the end of this function.
                MboTransactionListHeader(
                    Modifier.alpha(headerAlpha),
                    screenState.available,
                    screenState.balance,
                    { showBottomSheet = true },
                )
            }
        },
    ) {
        // The screen test tag is present only while isLoading is false.
        Box(
            modifier = (if (!screenState.isLoading) Modifier.testTag("TEST_TAG_TRANSACTION_LIST_SCREEN") else Modifier)
                .padding(it)
                .fillMaxSize()
                .background(MboTheme.colors.backgroundSecondary),
            contentAlignment = Alignment.Center,
        ) {
            // This block and the next use opposite conditions on errorState, so the error view and
            // the list crossfade, and only one stays shown once the fade ends.
            AnimatedVisibility(
                visible = screenState.errorState != null,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                when (screenState.errorState) {
                    is NoTransactions -> MboStatusMessage(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(top = MboTheme.spacing.large),
                        iconResId = MboIcons.emptyTransactions,
                        title = screenState.errorState.title,
                        iconContentDescription = null,
                        description = screenState.errorState.description,
                    )

                    is LoadingError -> MboStatusMessage(
                        iconResId = MboIcons.error,
                        title = screenState.errorState.title,
                        iconContentDescription = "Error",
                        description = screenState.errorState.description,
                        buttonText = stringResource(MboStrings.retry),
                        onClickButton = onForceRefresh,
                    )

                    null -> Unit
                }
            }
            AnimatedVisibility(
                visible = screenState.errorState == null,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                LazyColumn(
                    modifier = Modifier
                        .testTag("TEST_TAG_TRANSACTION_LIST")
                        .windowInsetsPadding(WindowInsets.navigationBars)
                        .fillMaxSize()
                        .scrollableListModifier(),
                    state = listState,
                ) {
                    screenState.transactionItemDataList.forEachIndexed { index, transaction ->
                        if (!transaction.transactionDate.isNullOrBlank() || !transaction.transactionTimeSince.isNullOrBlank()) {
                            // Sections after the first get a spacer above their header, which
                            // leaves a gap between groups.
                            if (index != 0) {
                                item { Spacer(modifier = Modifier.height(MboTheme.spacing.medium)) }
                            }
                            // The header key is the date. Every keyed entry in one LazyColumn,
                            // headers and rows alike, must have a unique key, so dated headers
                            // need distinct dates. When only the time-since text is set, the key
                            // is null and the list uses its default key.
                            stickyHeader(key = transaction.transactionDate) {
                                // The Uplift style shows only the date. The Legacy style shows the
                                // date at the start and the time-since text at the end, and a
                                // missing value in either style becomes an empty string.
                                when (transaction.transactionListStyle) {
                                    is SectionHeaderStyle.Uplift -> MboSimpleSectionHeader(
                                        effectiveDate = transaction.transactionDate ?: "",
                                    )

                                    is SectionHeaderStyle.Legacy -> MboDetailedSectionHeader(
                                        startText = transaction.transactionDate ?: "",
                                        endText = transaction.transactionTimeSince ?: "",
                                    )
                                }
                            }
                            item { MboDivider() }
                        }
                        // A row whose ID repeats elsewhere is keyed by transactionIndex instead,
                        // which keeps row keys unique and keeps item state with the right row.
                        item(key = if (transaction.isDuplicatedId) transaction.transactionIndex else transaction.transactionId) {
                            AnimatedListItem(screenState.transactionItemDataList.isNotEmpty()) {
                                MboTransactionItem(
                                    (if (index == 0) Modifier.testTag("TEST_TAG_FIRST_TRANSACTION_ITEM") else Modifier)
                                        .clickable(enabled = onItemClick != null) { onItemClick?.invoke(transaction) },
                                    transaction,
                                    onUplift,
                                    onIconClick,
                                    onAttachmentClick,
                                )
                                // Runs when the row's content is composed, so it tracks the
                                // highest index the lazy list has composed. The value only grows
                                // here, and the check above resets it to 0 when the list shrinks.
                                // Writing it during composition triggers a recomposition that the
                                // paging effect picks up.
                                if (index > lastVisibleIndex) {
                                    lastVisibleIndex = index
                                }
                            }
                        }
                    }
                    // Normal loads such as paging show a spinner row at the end of the list. A
                    // forced refresh shows the pull indicator instead. When a load is running, the
                    // spinner wins over any footerState.
                    if (screenState.isLoading && !screenState.isForceRefresh) {
                        item {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(MboTheme.spacing.medium),
                                contentAlignment = Alignment.Center,
                            ) {
                                CircularProgressIndicator()
                            }
                        }
                    } else if (screenState.footerState != null) {
                        item {
                            // The footer's click calls onRetryPagination, or does nothing when it
                            // is null.
                            MboPaginationFooter(
                                footerState = screenState.footerState,
                                onClick = { onRetryPagination?.invoke() },
                            )
                        }
                    }
                    // The trailing spacer is always added, so the last row or footer does not sit
                    // flush with the bottom edge.
                    item { Spacer(modifier = Modifier.height(MboTheme.spacing.large)) }
                }
            }
            // The indicator is composed only for forced refreshes. It is drawn over the top of the
            // list and spins while isLoading is true.
            if (screenState.isForceRefresh) {
                PullRefreshIndicator(
                    refreshing = screenState.isLoading,
                    state = pullRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter),
                    backgroundColor = MboTheme.colors.backgroundSecondary,
                    scale = true,
                )
            }
        }
    }

    // Both conditions must hold. If the flag is set while bottomSheetState is null, the flag stays
    // true and the sheet appears once the state arrives.
    if (showBottomSheet && screenState.bottomSheetState != null) {
        IwtBottomSheet(screenState.bottomSheetState, onDismiss = { showBottomSheet = false })
    }
}

/**
 * Builds a fixed sheet state with six entries whose clicks do nothing, for showing the sheet
 * without a live screen state.
 */
internal fun sampleScreenState() = BottomSheetState(
    title = "I want to...",
    items = StableList(
        listOf(
            BottomSheetItem(
                icon = MboIcons.statements,
                description = "View account statements",
                onClick = {},
            ),
            BottomSheetItem(
                icon = MboIcons.reports,
                description = "View account reports",
                onClick = {},
            ),
            BottomSheetItem(
                icon = MboIcons.details,
                description = "View account details",
                onClick = {},
            ),
            BottomSheetItem(
                icon = MboIcons.bankAccount,
                description = "BSB 182-182 ACC 000012345",
                onClick = {},
            ),
            BottomSheetItem(
                icon = MboIcons.homeLoan,
                description = "Manage home loan",
                onClick = {},
            ),
            BottomSheetItem(
                icon = MboIcons.close,
                description = "Close account",
                onClick = {},
            ),
        ),
    ),
)
