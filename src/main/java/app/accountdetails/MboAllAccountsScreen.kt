/*
 * Renders a searchable, paginated account list in Compose, and supplies a fixed sample list of
 * accounts through getAccounts. MboAllAccountsScreen keeps only list, keyboard and scroll-tracking
 * state of its own. It draws whatever AllAccountsScreenState it is given and reports typing,
 * searches, back, retry, footer clicks and account taps through its callbacks. Each composed
 * account row raises a remembered index, and an effect keyed on that index calls onScrollToBottom
 * as the user nears the end of a result list that has no footer. The page state selects one body:
 * an error with optional retry, a single no-accounts message, or the account rows followed by an
 * optional footer.
 */
package app.accountdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.accountdetails.AllAccountsScreenState.PageState.LoadingError
import app.accountdetails.AllAccountsScreenState.PageState.NoAccountsState
import app.accountdetails.AllAccountsScreenState.PageState.SearchResultState
import au.com.valrevan.repository.omnichannel.account.PriveTro
import app.util3.ImmutableList
import app.util3.hideKeyboardWhenScroll
import accounts.ui.AccountItemData
import accounts.ui.PriveTroItem
import accounts.ui.MboPaginationFooter
import app.animation.AnimatedVisibility
import app.ui.theme.MqTheme
import app.brand.ComposeSearchBarView
import app.compose.CommonTopAppBar
import app.compose.ComposeGenericError
import app.mbo.R
import app.progress.Spinner

/**
 * This is a fixed sample list of 19 accounts. Every entry has a default PriveTro and the same
 * period.
 */
private val accounts = ImmutableList(
    listOf(
        AccountItemData(accountName = "Account Name 1", accountNumber = "123-456 | 734523481", resourceId = "123", balance = "\$100,000.00", accountNode = PriveTro()),
        AccountItemData(accountName = "Account Name 2", accountNumber = "987-654 | 334523421", resourceId = "123", balance = "\$200,000.00", accountNode = PriveTro()),
        AccountItemData(accountName = "Account Name 3", accountNumber = "123-456 | 734523482", resourceId = "123", balance = "\$300,000.00", accountNode = PriveTro()),
        AccountItemData(accountName = "Account Name 4", accountNumber = "987-654 | 334523422", resourceId = "123", balance = "\$400,000.00", accountNode = PriveTro()),
        AccountItemData(accountName = "Account Name 5", accountNumber = "123-456 | 734523493", resourceId = "123", balance = "\$500,000.00", accountNode = PriveTro()),
        AccountItemData(accountName = "Account Name 6", accountNumber = "987-654 | 334523423", resourceId = "123", balance = "\$600,000.00", accountNode = PriveTro()),
        AccountItemData(accountName = "Account Name 7", accountNumber = "123-456 | 734523484", resourceId = "123", balance = "\$700,000.00", accountNode = PriveTro()),
        AccountItemData(accountName = "Account Name 8", accountNumber = "987-654 | 334523424", resourceId = "123", balance = "\$800,000.00", accountNode = PriveTro()),
        AccountItemData(accountName = "Account Name 9", accountNumber = "123-456 | 734523485", resourceId = "123", balance = "\$900,000.00", accountNode = PriveTro()),
        AccountItemData(accountName = "Account Name 10", accountNumber = "123-456 | 734523489", resourceId = "123", balance = "\$900,000.00", accountNode = PriveTro()),
        AccountItemData(accountName = "Account Name 11", accountNumber = "123-456 | 734253286", resourceId = "123", balance = "\$100,000.00", accountNode = PriveTro()),
        AccountItemData(accountName = "Account Name 12", accountNumber = "987-654 | 334253225", resourceId = "123", balance = "\$200,000.00", accountNode = PriveTro()),
        AccountItemData(accountName = "Account Name 13", accountNumber = "123-456 | 734253287", resourceId = "123", balance = "\$300,000.00", accountNode = PriveTro()),
        AccountItemData(accountName = "Account Name 14", accountNumber = "987-654 | 334253226", resourceId = "123", balance = "\$400,000.00", accountNode = PriveTro()),
        AccountItemData(accountName = "Account Name 15", accountNumber = "123-456 | 734253288", resourceId = "123", balance = "\$500,000.00", accountNode = PriveTro()),
        AccountItemData(accountName = "Account Name 16", accountNumber = "987-654 | 334253227", resourceId = "123", balance = "\$600,000.00", accountNode = PriveTro()),
        AccountItemData(accountName = "Account Name 17", accountNumber = "123-456 | 734253289", resourceId = "123", balance = "\$700,000.00", accountNode = PriveTro()),
        AccountItemData(accountName = "Account Name 18", accountNumber = "987-654 | 334253228", resourceId = "123", balance = "\$800,000.00", accountNode = PriveTro()),
        AccountItemData(accountName = "Account Name 19", accountNumber = "123-456 | 734253290", resourceId = "123", balance = "\$900,000.00", accountNode = PriveTro())
    )
)

/**
 * Returns the same shared list instance on every call, so callers get identical entries each time.
 */
internal fun getAccounts(): ImmutableList<AccountItemData> = accounts

/**
 * Centred caption in the secondary text colour with large vertical padding. It is used both for
 * the whole body in NoAccountsState and as the footer for BottomInfoFooter.
 */
@Composable
private fun BottomInfo(
    modifier: Modifier = Modifier,
    description: String
) {
    // fillMaxWidth together with Center alignment keeps the text horizontally centred whatever
    // width the caller gives.
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = description,
            modifier = Modifier.padding(
                start = MqTheme.spacing.medium,
                top = MqTheme.spacing.large,
                end = MqTheme.spacing.medium,
                bottom = MqTheme.spacing.large
            ),
            color = MqTheme.colors.textSecondary,
            style = MqTheme.typography.caption
        )
    }
}

/**
 * Screen state flows in through screenState, and every user action leaves through one of the
 * callbacks. Paging depends on the index and count values below and on the LaunchedEffect keyed on
 * index.
 */
@Composable
internal fun MboAllAccountsScreen(
    screenState: AllAccountsScreenState,
    onKeyWordsChanged: (String) -> Unit,
    onSearch: (String, Boolean) -> Unit,
    onClickBack: () -> Unit,
    onScrollToBottom: () -> Unit,
    onClickFooter: () -> Unit,
    onClickRetry: () -> Unit,
    onClickAccountItem: (PriveTro) -> Unit
) {
    // Shared by the scroll effect below and by the LazyColumn, so isScrollInProgress reflects this
    // list's own scrolling.
    val listState = rememberLazyListState()
    // May be null when no software keyboard controller is available, hence the safe call when
    // hiding.
    val keyboardController = LocalSoftwareKeyboardController.current
    val scaffoldState = rememberScaffoldState()
    // Highest item index that has been composed so far
    var index by remember { mutableStateOf(0) }
    // Number of loaded accounts, which is zero for the error and no-accounts states because the
    // cast yields null.
    val count = (screenState.pageState as? SearchResultState)?.accountItemDataList?.size ?: 0
    // Dismiss the keyboard while the list is being scrolled
    LaunchedEffect(listState.isScrollInProgress) {
        // The effect restarts each time isScrollInProgress flips, but it only acts when scrolling
        // starts.
        if (listState.isScrollInProgress) {
            keyboardController?.hide()
        }
    }
    // Resets the tracker when the list has shrunk below it, for example when a new search returns
    // 5 rows after index had reached 18, so paging is measured against the new list. With count 0
    // it keeps index at 0.
    if (index >= count) index = 0
    // Request the next page once one of the last six loaded items has been shown
    LaunchedEffect(index) {
        // Fires only for a non-empty result with no footer at all. With count 20, index 14 gives
        // 14 + 6 = 20 >= 20 and fires, while index 13 gives 19 and does not. A list of 6 or fewer
        // rows fires as soon as the effect first runs.
        if (screenState.pageState is SearchResultState &&
            screenState.pageState.accountItemDataList.isNotEmpty() &&
            screenState.pageState.footerState == null &&
            index + 6 >= count
        ) {
            // Because the effect is keyed only on index, this is called at most once per distinct
            // index value.
            onScrollToBottom()
        }
    }
    // The test tag is applied unless the footer is NoFooter. Non-result states produce a null
    // footer, which also differs from NoFooter, so they are tagged too.
    val listModifier = (if ((screenState.pageState as? SearchResultState)
            ?.footerState != SearchResultState.FooterState.NoFooter) {
        Modifier.testTag("TEST_TAG_ACCOUNT_LIST")
    } else Modifier).imePadding()
    Scaffold(
        modifier = listModifier,
        scaffoldState = scaffoldState,
        topBar = {
            CommonTopAppBar(
                title = screenState.screenTitle,
                onNavigationClick = onClickBack
            )
        },
        backgroundColor = MqTheme.colors.background
    ) { paddingValues ->
        Column(
            Modifier
                .padding(paddingValues)
                .background(MqTheme.colors.surface)
        ) {
            // Typing is forwarded through onKeyWordsChanged, and submitted searches go through
            // onSearch with the string and flag that the search bar supplies.
            ComposeSearchBarView(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = MqTheme.spacing.medium,
                        top = MqTheme.spacing.small,
                        end = MqTheme.spacing.medium,
                        bottom = MqTheme.spacing.mediumLarge
                    ),
                searchKeyWords = screenState.searchKeyWords,
                // The hint is only shown while nothing has been typed
                hint = screenState.searchHint.takeIf { screenState.searchKeyWords.isEmpty() } ?: "",
                helpText = screenState.searchHelpText,
                onKeyWordsChanged = onKeyWordsChanged,
                onSearch = onSearch
            )
            // Every section is emitted as its own lazy item, so only rows near the viewport are
            // composed. This is what lets the index update below track how far the user has
            // scrolled.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .hideKeyboardWhenScroll(),
                state = listState
            ) {
                // Leading spacer, paired with the trailing one at the end, so every page state
                // gets the same top and bottom gap.
                item { Spacer(modifier = Modifier.height(MqTheme.spacing.medium)) }
                // Capturing pageState in a local val lets each branch use the smart-cast subtype's
                // fields.
                when (val pageState = screenState.pageState) {
                    is LoadingError -> {
                        item {
                            // When showRetryCta is false, the button text passed is null. The
                            // retry action is always wired to onClickRetry.
                            ComposeGenericError(
                                modifier = Modifier
                                    .wrapContentHeight()
                                    .padding(top = MqTheme.spacing.extraLarge),
                                title = pageState.title,
                                subtitle = pageState.description,
                                primaryButtonText = stringResource(R.string.retry).takeIf { pageState.showRetryCta },
                                primaryAction = { onClickRetry() }
                            )
                        }
                    }
                    is NoAccountsState -> item { BottomInfo(description = pageState.description) }
                    is SearchResultState -> {
                        // One item per account. The row index i becomes part of each row's test
                        // tag and feeds the index tracker.
                        pageState.accountItemDataList.forEachIndexed { i, accountItemData ->
                            item {
                                AnimatedVisibility(
                                    visible = pageState.accountItemDataList.isNotEmpty()) {
                                    // All rows are enabled, and a tap hands onClickAccountItem the
                                    // PriveTro value that PriveTroItem supplies.
                                    PriveTroItem(
                                        modifier = Modifier.padding(
                                            start = MqTheme.spacing.medium,
                                            end = MqTheme.spacing.medium
                                        ),
                                        testTag = "TEST_TAG_ACCOUNT_ITEM_$i",
                                        accountItemData = accountItemData,
                                        isEnabled = true,
                                        onClick = onClickAccountItem
                                    )
                                    // Runs while row i is being composed. Raising index restarts
                                    // the paging effect above, and since it only increases here,
                                    // scrolling back up does not lower it.
                                    if (i > index) index = i
                                }
                            }
                        }
                        // A null footer adds no item, which is the state in which the paging
                        // effect is allowed to request more.
                        if (pageState.footerState != null) {
                            item {
                                // Each non-null footer variant produces its own content inside a
                                // single lazy item placed after the last row.
                                when (val footerState = pageState.footerState) {
                                    is SearchResultState.FooterState.ErrorFooter -> {
                                        // Passes along the error footer's nested state, and a
                                        // click on it is forwarded to onClickFooter.
                                        MboPaginationFooter(
                                            footerState = footerState.footerState,
                                            onClick = { onClickFooter() }
                                        )
                                    }
                                    is SearchResultState.FooterState.BottomInfoFooter -> {
                                        // Reuses the same centred caption as the no-accounts body,
                                        // here placed below the loaded rows.
                                        BottomInfo(description = footerState.description)
                                    }
                                    // Checked non-null above; the branch only completes the when.
                                    null -> Unit
                                    is SearchResultState.FooterState.NoFooter -> {
                                        // NoFooter shows a centred spinner below the rows, and the
                                        // paging effect does not fire while it is present.
                                        Box(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(top = MqTheme.spacing.large),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            // The spinner's size comes from the theme's
                                            // extraExtraLarge spacing value.
                                            Spinner(modifier = Modifier.size(MqTheme.spacing.extraExtraLarge))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Trailing spacer that matches the leading one at the top of the list.
                item { Spacer(modifier = Modifier.height(MqTheme.spacing.medium)) }
            }
        }
    }
}
