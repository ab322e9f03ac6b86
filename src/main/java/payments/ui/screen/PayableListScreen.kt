/*
 * Renders a payee and account picker with a collapsing header and a paged, searchable list, driven
 * entirely by an MboPayableListScreenState and a set of callbacks. MboPayableListScreen picks the
 * layout from screenType. NoPayablesScreen replaces the whole Scaffold. Every other type gets a
 * header (title bar, optional from-account card, optional add-payee button, search bar) and a body
 * that shows an error, a spinner, an info line or the list. The list body calls PayableList once
 * for favorites and once for all payables. Each composed row reports its index back into
 * lastVisibleIndex, which a LaunchedEffect reads to call onScrollToBottom for the next page. Every
 * outgoing navigation callback hides the soft keyboard first.
 */
package payments.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.Text
import androidx.compose.material.rememberDismissState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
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
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.analytics5.BcCustomAttribute
import app.analytics5.meltaTecModifier
import app.brand.ComposeSearchBarView
import app.ui.components.ConditionalVisibility
import app.ui.theme.MqTheme
import app.util3.ImmutableList
import app.utils.dpToPx
import app.utils.imePaddingCompat
import app.utils.pxToDp
import app.utils.rememberPxToDp
import au.com.valrevan.mbo.service.api.payee.model.MboPayeeDto
import au.com.valrevan.repository.omnichannel.account.PriveTro
import designsystem.R as DesignR
import au.com.valrevan.R as AppR
import app.compose.CollapsingTopAppBar
import mqui.components.ErrorView
import app.compose.FullScreenError
import app.compose.CommonTopAppBar as MqTopAppBar
import mqui.compose.Spinner
import mqui.compose.SpinnerSize
import mqui.unapproved.compose.AlertType
import mqui.unapproved.compose.MqAlert
import app.constants3.PayableHeaderItem as PayableHeader
import app.constants3.PayeeListItem
import au.com.valrevan.R
import app.constants3.MboSelectedAccount as SelectedAccountCard
import payments.ui.common.payableItemContent
import app.constants3.MboPaymentLoading as paymentLoading
import payments.ui.screen.MboPayableListScreenState as PayableListScreenState
import payments.ui.screen.MboPayableListScreenState.ListSectionState
import payments.ui.screen.MboPayableListScreenState.ListSectionState.SearchResultState.FooterState
import payments.ui.screen.MboPayableListScreenState.ScreenType
import timber.log.Timber

/**
 * Sample list of 19 AccountItemData entries whose key runs 0 to 18 in order, with a mix of product
 * sub-categories and favorite flags. Keys stay distinct, which matters because PayableList builds
 * its lazy item keys from the item key.
 */
val previewPayableItems = ImmutableList<PayeeListItem>(
    listOf(
        PayeeListItem.AccountItemData(
            accountName = "Account Name 1",
            bsb = "123",
            accountNumber = "123-456 | 734523481",
            resourceId = "resource_1",
            balance = "$100,000.00",
            productSubCategory = PriveTro.ProductSubCategory.INVESTMENT,
            accountNode = PriveTro(),
            key = 0,
            isFavorite = false
        ),
        PayeeListItem.AccountItemData(
            accountName = "Account Name 2",
            bsb = "123",
            accountNumber = "987-654 | 334523421",
            resourceId = "resource_2",
            balance = "$200,000.00",
            productSubCategory = PriveTro.ProductSubCategory.TRANSACTION,
            accountNode = PriveTro(),
            key = 1,
            isFavorite = true
        ),
        PayeeListItem.AccountItemData(
            accountName = "Account Name 3",
            bsb = "123",
            accountNumber = "123-456 | 734523482",
            resourceId = "resource_3",
            balance = "$300,000.00",
            productSubCategory = PriveTro.ProductSubCategory.LOANS,
            accountNode = PriveTro(),
            key = 2,
            isFavorite = true
        ),
        PayeeListItem.AccountItemData(
            accountName = "Account Name 4",
            bsb = "123",
            accountNumber = "987-654 | 334523422",
            resourceId = "resource_4",
            balance = "$400,000.00",
            productSubCategory = PriveTro.ProductSubCategory.REG_TRUST,
            accountNode = PriveTro(),
            key = 3,
            isFavorite = true
        ),
        PayeeListItem.AccountItemData(
            accountName = "Account Name 5",
            bsb = "123",
            accountNumber = "123-456 | 734523493",
            resourceId = "resource_5",
            balance = "$500,000.00",
            productSubCategory = PriveTro.ProductSubCategory.TERM_DEPOSIT,
            accountNode = PriveTro(),
            key = 4,
            isFavorite = false
        ),
        PayeeListItem.AccountItemData(
            accountName = "Account Name 6",
            bsb = "123",
            accountNumber = "987-654 | 334523423",
            resourceId = "resource_6",
            balance = "$600,000.00",
            productSubCategory = PriveTro.ProductSubCategory.UNKNOWN,
            accountNode = PriveTro(),
            key = 5,
            isFavorite = true,
        ),
        PayeeListItem.AccountItemData(
            accountName = "Account Name 7",
            bsb = "123",
            accountNumber = "123-456 | 734523484",
            resourceId = "resource_7",
            balance = "$700,000.00",
            productSubCategory = PriveTro.ProductSubCategory.TRANSACTION,
            accountNode = PriveTro(),
            key = 6,
            isFavorite = false
        ),
        PayeeListItem.AccountItemData(
            accountName = "Account Name 8",
            bsb = "123",
            accountNumber = "987-654 | 334523424",
            resourceId = "resource_8",
            balance = "$800,000.00",
            productSubCategory = PriveTro.ProductSubCategory.TRANSACTION,
            accountNode = PriveTro(),
            key = 7,
            isFavorite = true
        ),
        PayeeListItem.AccountItemData(
            accountName = "Account Name 9",
            bsb = "123",
            accountNumber = "123-456 | 734523485",
            resourceId = "resource_9",
            balance = "$900,000.00",
            productSubCategory = PriveTro.ProductSubCategory.REG_TRUST,
            accountNode = PriveTro(),
            key = 8,
            isFavorite = false,
        ),
        PayeeListItem.AccountItemData(
            accountName = "Account Name 10",
            bsb = "123",
            accountNumber = "123-456 | 734523489",
            resourceId = "resource_10",
            balance = "$900,000.00",
            productSubCategory = PriveTro.ProductSubCategory.TRANSACTION,
            accountNode = PriveTro(),
            key = 9,
            isFavorite = true,
        ),
        PayeeListItem.AccountItemData(
            accountName = "Account Name 11",
            bsb = "123",
            accountNumber = "123-456 | 734253286",
            resourceId = "resource_11",
            balance = "$100,000.00",
            productSubCategory = PriveTro.ProductSubCategory.REG_TRUST,
            accountNode = PriveTro(),
            key = 10,
            isFavorite = false
        ),
        PayeeListItem.AccountItemData(
            accountName = "Account Name 12",
            bsb = "123",
            accountNumber = "987-654 | 334253225",
            resourceId = "resource_12",
            balance = "$200,000.00",
            productSubCategory = PriveTro.ProductSubCategory.TRANSACTION,
            accountNode = PriveTro(),
            key = 11,
            isFavorite = true
        ),

        PayeeListItem.AccountItemData(
            accountName = "Account Name 13",
            bsb = "123",
            accountNumber = "123-456 | 734253287",
            resourceId = "resource_13",
            balance = "$300,000.00",
            productSubCategory = PriveTro.ProductSubCategory.REG_TRUST,
            accountNode = PriveTro(),
            key = 12,
            isFavorite = false
        ),
        PayeeListItem.AccountItemData(
            accountName = "Account Name 14",
            bsb = "123",
            accountNumber = "987-654 | 334253226",
            resourceId = "resource_14",
            balance = "$400,000.00",
            productSubCategory = PriveTro.ProductSubCategory.TRANSACTION,
            accountNode = PriveTro(),
            key = 13,
            isFavorite = true
        ),
        PayeeListItem.AccountItemData(
            accountName = "Account Name 15",
            bsb = "123",
            accountNumber = "123-456 | 734253288",
            resourceId = "resource_15",
            balance = "$500,000.00",
            productSubCategory = PriveTro.ProductSubCategory.REG_TRUST,
            accountNode = PriveTro(),
            key = 14,
            isFavorite = false,
        ),
        PayeeListItem.AccountItemData(
            accountName = "Account Name 16",
            bsb = "123",
            accountNumber = "987-654 | 334253227",
            resourceId = "resource_16",
            balance = "$600,000.00",
            productSubCategory = PriveTro.ProductSubCategory.TRANSACTION,
            accountNode = PriveTro(),
            key = 15,
            isFavorite = true,
        ),
        PayeeListItem.AccountItemData(
            accountName = "Account Name 17",
            bsb = "123",
            accountNumber = "123-456 | 734253289",
            resourceId = "resource_17",
            balance = "$700,000.00",
            productSubCategory = PriveTro.ProductSubCategory.REG_TRUST,
            accountNode = PriveTro(),
            key = 16,
            isFavorite = false,
        ),
        PayeeListItem.AccountItemData(
            accountName = "Account Name 18",
            bsb = "123",
            accountNumber = "987-654 | 334253228",
            resourceId = "resource_18",
            balance = "$800,000.00",
            productSubCategory = PriveTro.ProductSubCategory.TRANSACTION,
            accountNode = PriveTro(),
            key = 17,
            isFavorite = true
        ),
        PayeeListItem.AccountItemData(
            accountName = "Account Name 19",
            bsb = "123",
            accountNumber = "123-456 | 734253290",
            resourceId = "resource_19",
            balance = "$900,000.00",
            productSubCategory = PriveTro.ProductSubCategory.REG_TRUST,
            accountNode = PriveTro(),
            key = 18,
            isFavorite = false,
        )
    )
)

/**
 * Full-screen backdrop that draws the launcher background drawable cropped to fill, at 30%
 * opacity.
 */
@Composable
fun mockBackgroundWallpaper() {
    // ContentScale.Crop keeps the aspect ratio and cuts the overflow, so the image fills the
    // screen at any size.
    Image(
        painter = painterResource(R.drawable.ic_launcher_background),
        contentDescription = "background",
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop,
        alpha = 0.3f
    )
}


/**
 * Bordered, full-height button row whose whole surface invokes onClick. The caller supplies width
 * and outer padding through modifier.
 */
@Composable
fun AddPayeeButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Modifier order matters here. The border and background are drawn before clickable, so the
    // click area and ripple cover the whole bordered shape.
    Row(
        modifier = modifier
            .height(MqTheme.space.buttonHeight)
            .border(1.dp, MqTheme.colors.border, MqTheme.shapes.medium)
            .background(MqTheme.colors.backgroundPrimary)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description, so accessibility services read only the text label.
        Icon(
            painter = painterResource(DesignR.drawable.ic_add),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = MqTheme.colors.textLink
        )
        // The Spacer and the Text's own start padding both use space.large, so the gap between
        // icon and label is twice that value.
        Spacer(Modifier.width(MqTheme.space.large))
        Text(
            text = "Add new payee",
            modifier = Modifier
                .padding(start = MqTheme.space.large)
                .padding(vertical = MqTheme.space.small),
            color = MqTheme.colors.textLink,
            style = MqTheme.typography.body,
        )
    }
}

/**
 * Centred caption line in secondary text colour. It is used for no-match messages, for
 * HideSearchResult descriptions and for BottomInfoFooter footers.
 */
@Composable
private fun BottomInfo(modifier: Modifier = Modifier, description: String) {
    // The Box takes the full width so the text centres against the screen, not against its own
    // measured width.
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Text(
            text = description,
            modifier = Modifier.padding(
                start = MqTheme.space.regular,
                top = MqTheme.space.medium,
                end = MqTheme.space.regular,
                bottom = MqTheme.space.xSmall
            ),
            color = MqTheme.colors.textSecondary,
            style = MqTheme.typography.caption,
        )
    }
}

/**
 * Loading indicator with two looks. With showBackground true it shows a small Spinner on the
 * secondary background, as used for a section footer while the next page loads. With false it
 * shows paymentLoading, as used for the whole-screen LoadingScreen.
 */
@Composable
private fun Loading(modifier: Modifier = Modifier, showBackground: Boolean) {
    // The background goes on before the top padding, so the padded strip above the spinner is also
    // filled with the secondary colour.
    Box(
        modifier = (if (showBackground) modifier.background(MqTheme.colors.backgroundSecondary) else modifier)
            .fillMaxWidth()
            .padding(top = MqTheme.space.medium),
        contentAlignment = Alignment.Center
    ) {
        if (showBackground) Spinner(size = SpinnerSize.S) else paymentLoading()
    }
}

/**
 * Stateless screen: all data comes from screenState and every user action leaves through a
 * callback. The only local state is scroll position, measured header heights and the highest list
 * index composed so far.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MboPayableListScreen(
    screenState: PayableListScreenState,
    onKeyWordsChanged: (String) -> Unit,
    onSearch: (String, Boolean) -> Unit,
    onClickBack: () -> Unit,
    onClickClose: () -> Unit,
    onScrollToBottom: (isFavorite: Boolean) -> Unit,
    onClickPartialRetry: (isFavorite: Boolean) -> Unit,
    onClickRetry: () -> Unit,
    onClickAddPayee: (() -> Unit)? = null,
    onClickEditPayee: ((PayeeListItem) -> Unit)? = null,
    onClickPayableItem: (PayeeListItem) -> Unit,
) {
    // Shared by the LazyColumn, the scroll-to-top effect on screen-type changes and the
    // keyboard-hiding effect while scrolling.
    val lazyListState = rememberLazyListState()
    val keyboardController = LocalSoftwareKeyboardController.current
    // Stored as the class simple name so it fits rememberSaveable and survives recreation. In this
    // screen it only feeds the debug log in the screen-type effect.
    var previousScreenType by rememberSaveable { mutableStateOf(screenState.screenType.javaClass.simpleName) }

    // Each wrapper below hides the keyboard before delegating, so navigating away or opening an
    // item never leaves the IME open over the next screen.
    val onBack = {
        keyboardController?.hide()
        onClickBack()
    }
    val onClose = {
        keyboardController?.hide()
        onClickClose()
    }
    // Keeps the null when there is no handler. The header shows the add-payee button only when
    // onClickAddPayee is non-null, and the non-null assertion there depends on this wrapper being
    // non-null in exactly that case.
    val onAddPayeeClick: (() -> Unit)? = if (onClickAddPayee == null) {
        null
    } else {
        {
            keyboardController?.hide()
            onClickAddPayee()
        }
    }
    val onPayableItemClick = { payableItemData: PayeeListItem ->
        keyboardController?.hide()
        onClickPayableItem(payableItemData)
    }

    // The exit-until-collapsed behaviour drives heightOffset from 0 towards a negative value as
    // the list scrolls up. The header content below is shifted by that offset.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    // A fixed 38dp converted to pixels for the current density. For example, at density 3 it is
    // 114 px.
    val searchBarExtraHeight = dpToPx(38.dp).toInt()
    // Height in pixels of the header column, captured by onSizeChanged. It stays null until the
    // first layout, and the app bar receives it converted to dp.
    var topBarHeight by remember { mutableStateOf<Int?>(null) }
    // Derived as measured search-bar height plus searchBarExtraHeight. For example, a 150 px
    // search bar at density 3 gives 150 + 114 = 264 px.
    var collapsedTopBarHeight by remember { mutableStateOf<Int?>(null) }
    // Only written while the search bar is sticky, because the size listener is attached only in
    // that mode.
    var searchBarHeight by remember { mutableStateOf<Int?>(null) }

    // Re-runs each time the search bar reports a new height. It does nothing while the height is
    // still null.
    LaunchedEffect(searchBarHeight) {
        // Copied into a local because a delegated var cannot be smart-cast to non-null.
        val measuredHeight = searchBarHeight
        if (measuredHeight != null) {
            collapsedTopBarHeight = measuredHeight + searchBarExtraHeight
        }
    }

    // The highest overall row index composed so far. Favorites occupy 0 until favoriteCount - 1,
    // and all-section rows follow, offset by favoriteCount. Headers and titles are not counted.
    var lastVisibleIndex by remember { mutableStateOf(0) }
    val favoritesSection = screenState.favoriteListSectionState
    val allSection = screenState.allListSectionState
    // A section that is null or NoMatchedPayables counts as zero rows, so paging and index offsets
    // ignore it.
    val favoriteCount = if (favoritesSection is ListSectionState.SearchResultState) favoritesSection.payableItemDataList.size else 0
    val allCount = if (allSection is ListSectionState.SearchResultState) allSection.payableItemDataList.size else 0

    // Keyed on screenType, so it runs again only when the type differs from the previous one by
    // equality, not on every recomposition.
    LaunchedEffect(screenState.screenType) {
        Timber.tag("MboPayableListScreen")
            .d(
                "screenType changed to:" + screenState.screenType.javaClass.simpleName +
                    ", previousScreenType:" + previousScreenType
            )
        // On entering content or an error, the header is fully expanded and the list returns to
        // the first item. This keeps a new search result from opening at the old scroll position
        // under a collapsed header.
        if (screenState.screenType is ScreenType.ContentScreen || screenState.screenType is ScreenType.ErrorScreen) {
            scrollBehavior.state.heightOffset = 0f
            lazyListState.scrollToItem(0)
        }
        // Recorded after logging, so the log line shows both the old and the new type name.
        previousScreenType = screenState.screenType.javaClass.simpleName
    }

    // The key flips when a scroll starts and again when it stops. Only the start hides the
    // keyboard.
    LaunchedEffect(lazyListState.isScrollInProgress) {
        if (lazyListState.isScrollInProgress) {
            keyboardController?.hide()
        }
    }

    // Runs during composition. When a new result has fewer rows than before, a stale index would
    // look as if the user were already at the end. For example, with lastVisibleIndex 40 and a new
    // total of 10, the index resets to 0.
    if (lastVisibleIndex >= favoriteCount + allCount) {
        lastVisibleIndex = 0
    }
    // Request the next page once the last visible item comes within six items of the end
    LaunchedEffect(lastVisibleIndex) {
        // Favorites page only while the all-section has no rows. A non-null footer (error, info or
        // loading spinner) blocks further requests, so a page already in flight or failed is not
        // requested again.
        val loadMoreFavorites = favoritesSection is ListSectionState.SearchResultState &&
            favoriteCount > 0 && allCount == 0 && favoritesSection.footerState == null
        // The all-section pages whenever it has rows and no footer, whatever the state of
        // favorites.
        val loadMoreAll = allSection is ListSectionState.SearchResultState &&
            allCount > 0 && allSection.footerState == null
        // Worked example: with 0 favorites and 20 all rows, index 14 gives 14 + 6 = 20 >= 20, so
        // the request fires. Index 13 gives 19 and does not.
        if ((loadMoreFavorites || loadMoreAll) && lastVisibleIndex + 6 >= favoriteCount + allCount) {
            // loadMoreFavorites needs allCount == 0 while loadMoreAll needs allCount > 0, so at
            // most one is true. The flag therefore names the section to load: true for favorites,
            // false for all.
            onScrollToBottom(loadMoreFavorites)
        }
    }

    // This case is handled before the Scaffold is built, so it gets no app bar, search bar or
    // nested-scroll link. Its single action closes the flow through onClose.
    if (screenState.screenType is ScreenType.NoPayablesScreen) {
        FullScreenError(
            modifier = Modifier.testTag("TEST_TAG_PAYABLE_LIST_SCREEN"),
            iconResId = AppR.drawable.img_error,
            errorTitle = (screenState.screenType as ScreenType.NoPayablesScreen).title,
            errorMessage = (screenState.screenType as ScreenType.NoPayablesScreen).description,
            actionButtonText = stringResource(R.string.payments_error_close),
            onClickActionButton = onClose,
        )
    } else {
        // Links child scrolling to the collapsing behaviour. Without nestedScroll the header would
        // never collapse as the list moves.
        val screenModifier = Modifier
            .fillMaxSize()
            .nestedScroll(scrollBehavior.nestedScrollConnection)
        // No test tag is set while loading. Otherwise the transfer-to tag marks the
        // from-account-without-add-button layout, and every other layout gets the payable-list
        // tag.
        Scaffold(
            modifier = if (screenState.screenType !is ScreenType.LoadingScreen) {
                screenModifier.testTag(
                    if (screenState.showFromAccount && !screenState.showAddPayeeButton) {
                        "TEST_TAG_TRANSFER_TO_SCREEN"
                    } else {
                        "TEST_TAG_PAYABLE_LIST_SCREEN"
                    }
                )
            } else {
                screenModifier
            },
            scaffoldState = rememberScaffoldState(),
            topBar = {
                CollapsingTopAppBar(
                    topBarHeight?.let { pxToDp(it, LocalDensity.current) },
                    scrollBehavior,
                    true,
                    Modifier
                        .statusBarsPadding()
                        .padding(top = if (!screenState.isStickySearchBar) MqTheme.space.large else 0.dp),
                    title = {
                        MqTopAppBar(
                            screenState.screenTitle,
                            Modifier.height(50.dp),
                            MqTheme.colors.backgroundPrimary,
                            0.dp,
                            titleAlignment = TextAlign.Center,
                            onNavigationClick = onBack,
                        )
                    },
                ) {
                    // Search mode here is the sticky-search-bar flag. It changes the header
                    // background and whether a hidden header is actually hidden.
                    val isSearchMode = screenState.isStickySearchBar
                    // When the header is flagged hidden and not in search mode, it stays in the
                    // layout but is drawn at zero alpha and made non-focusable. Its measured
                    // height still reaches topBarHeight through onSizeChanged.
                    Column(
                        modifier = (
                            if (screenState.isHeaderHidden && !isSearchMode) {
                                Modifier
                                    .alpha(0f)
                                    .focusable(enabled = false)
                                    .clickable(enabled = false) {}
                            } else {
                                Modifier
                            }
                            ).onSizeChanged { topBarHeight = it.height }
                    ) {
                        // Reserves the same 50dp as the title bar, so the collapsible content
                        // starts below it.
                        Spacer(Modifier.height(50.dp))
                        // Clips the shifted content, so rows moved up by a negative offset
                        // disappear at the box edge instead of drawing over the title.
                        Box(Modifier.clipToBounds()) {
                            // Moves the content up by the current heightOffset converted to dp.
                            // For example, -120 px at density 3 becomes -40dp.
                            Column(Modifier.offset(y = rememberPxToDp(scrollBehavior.state.heightOffset))) {
                                // The from-account card and the add-payee button appear only in
                                // the from-account layout.
                                if (screenState.showFromAccount) {
                                    val selectedAccount = screenState.selectedAccount
                                    if (selectedAccount != null) {
                                        // Padding depends on whether the add-payee button follows.
                                        // Larger regular spacing with an xLarge bottom gap is used
                                        // when it does; tighter medium spacing with a 7dp bottom
                                        // is used when it does not.
                                        SelectedAccountCard(
                                            if (screenState.showAddPayeeButton && onClickAddPayee != null) {
                                                Modifier.padding(
                                                    start = MqTheme.space.regular,
                                                    top = MqTheme.space.regular,
                                                    end = MqTheme.space.regular,
                                                    bottom = MqTheme.space.xLarge
                                                )
                                            } else {
                                                Modifier.padding(
                                                    start = MqTheme.space.medium,
                                                    top = MqTheme.space.medium,
                                                    end = MqTheme.space.medium,
                                                    bottom = 7.dp
                                                )
                                            },
                                            selectedAccount,
                                        )
                                    }
                                    // The same two conditions decide whether onAddPayeeClick was
                                    // built non-null, so the assertion on it holds whenever this
                                    // block runs.
                                    if (screenState.showAddPayeeButton && onClickAddPayee != null) {
                                        AddPayeeButton(
                                            Modifier
                                                .fillMaxWidth()
                                                .padding(horizontal = MqTheme.space.regular)
                                                .padding(top = MqTheme.space.regular),
                                            onAddPayeeClick!!
                                        )
                                        Spacer(Modifier.height(MqTheme.space.xSmall))
                                    }
                                }
                                // Three padding cases, tested in order. From-account without the
                                // add button has no top padding. Sticky search with the add button
                                // has horizontal and bottom padding only. Every other case uses
                                // medium padding all round.
                                val searchBarPadding = if (screenState.showFromAccount && !screenState.showAddPayeeButton) {
                                    Modifier.padding(
                                        start = MqTheme.space.medium,
                                        top = 0.dp,
                                        end = MqTheme.space.medium,
                                        bottom = MqTheme.space.xSmall
                                    )
                                } else if (screenState.isStickySearchBar && screenState.showAddPayeeButton) {
                                    Modifier
                                        .padding(horizontal = MqTheme.space.medium)
                                        .padding(bottom = MqTheme.space.small)
                                } else {
                                    Modifier.padding(
                                        start = MqTheme.space.medium,
                                        top = MqTheme.space.medium,
                                        end = MqTheme.space.medium,
                                        bottom = MqTheme.space.xSmall
                                    )
                                }
                                // EmptyScreen shows no search bar and, further down, no body
                                // content.
                                if (screenState.screenType !is ScreenType.EmptyScreen) {
                                    // The background switches to the secondary colour in search
                                    // mode so the bar blends with the list body behind it.
                                    var searchBarModifier = Modifier
                                        .meltaTecModifier(BcCustomAttribute.bc_payments_search_textfield)
                                        .testTag("TEST_TAG_PAYABLE_LIST_SCREEN_SEARCH_BAR")
                                        .background(
                                            if (isSearchMode) {
                                                MqTheme.colors.backgroundSecondary
                                            } else {
                                                MqTheme.colors.backgroundPrimary
                                            }
                                        )
                                        .fillMaxWidth()
                                        .then(searchBarPadding)
                                    // Height is measured only while sticky, so
                                    // collapsedTopBarHeight is derived only in that mode.
                                    if (screenState.isStickySearchBar) {
                                        searchBarModifier = searchBarModifier.onSizeChanged { searchBarHeight = it.height }
                                    }
                                    val searchHint = screenState.searchHint
                                    // The hint is shown only when no keywords are entered.
                                    // Otherwise an empty string is passed.
                                    val hint = if (screenState.searchKeyWords.isEmpty()) searchHint else null
                                    // Arguments are positional: modifier, current keywords, hint,
                                    // help text, the keyword-change callback and the search
                                    // callback.
                                    ComposeSearchBarView(
                                        searchBarModifier,
                                        screenState.searchKeyWords,
                                        hint ?: "",
                                        screenState.searchHelpText,
                                        onKeyWordsChanged,
                                        onSearch
                                    )
                                }
                            }
                        }
                    }
                }
            },
            backgroundColor = MqTheme.colors.backgroundPrimary,
        ) { paddingValues ->
            if (screenState.screenType !is ScreenType.EmptyScreen) {
                // Applies the Scaffold padding so the body starts below the measured app bar. In
                // sticky mode the body gets the secondary background.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .let { if (screenState.isStickySearchBar) it.background(MqTheme.colors.backgroundSecondary) else it }
                ) {
                    // Chooses the body per screen type. NoPayablesScreen never reaches this point
                    // and EmptyScreen is excluded by the enclosing check, so both branches are
                    // left empty.
                    when (screenState.screenType) {
                        is ScreenType.ErrorScreen ->
                            ErrorView(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(top = MqTheme.space.xxLarge),
                                description = (screenState.screenType as ScreenType.ErrorScreen).description,
                                descriptionStyle = MqTheme.typography.title,
                                title = null,
                                buttonText = stringResource(R.string.payments_error_retry),
                                onButtonClick = onClickRetry,
                            )
                        is ScreenType.NoPayablesScreen -> {
                        }
                        // Full-width loading without the section background, as opposed to the
                        // small spinner used in list footers.
                        ScreenType.LoadingScreen -> Loading(showBackground = false)
                        is ScreenType.HideSearchResult -> {
                            // Shows nothing unless the state carries a description, in which case
                            // it shows only that line.
                            val description = (screenState.screenType as ScreenType.HideSearchResult).description
                            if (description != null) {
                                BottomInfo(description = description)
                            }
                        }
                        ScreenType.ContentScreen -> {
                            val density = LocalDensity.current
                            // The navigation-bar inset in pixels converted to dp. It pads the list
                            // bottom so the last rows are not drawn under the system bar.
                            val bottomInset = pxToDp(WindowInsets.navigationBars.getBottom(density), density)
                            // The Box stacks this full-size secondary-coloured layer under the
                            // list, so short lists still show the section colour below their last
                            // row. It is left out when the all-section reports no matches.
                            if (allSection !is ListSectionState.NoMatchedPayables) {
                                Spacer(
                                    Modifier
                                        .fillMaxSize()
                                        .background(MqTheme.colors.backgroundSecondary)
                                )
                            }
                            // imePaddingCompat is applied after fillMaxSize, so the list shrinks
                            // when the keyboard opens instead of staying under it.
                            LazyColumn(
                                modifier = Modifier
                                    .testTag("TEST_TAG_LAZY_ACCOUNTS_LIST")
                                    .padding(bottom = bottomInset)
                                    .fillMaxSize()
                                    .imePaddingCompat(),
                                state = lazyListState,
                            ) {
                                // Favorites go first. hasNextSection tells their last row to keep
                                // its divider when an all-section follows.
                                if (favoritesSection != null) {
                                    PayableList(
                                        favoritesSection,
                                        screenState,
                                        { onClickPartialRetry(true) },
                                        onPayableItemClick,
                                        onClickEditPayee,
                                        allSection != null,
                                        "TEST_TAG_FAVORITE_PAYABLE_ITEM_",
                                    ) { index ->
                                        if (index > lastVisibleIndex) {
                                            // Keeps the maximum, because rows compose out of order
                                            // when scrolling back up.
                                            lastVisibleIndex = index
                                        }
                                    }
                                }
                                if (allSection != null) {
                                    // The all-section comes last, so its final row gets no
                                    // divider.
                                    PayableList(
                                        allSection,
                                        screenState,
                                        { onClickPartialRetry(false) },
                                        onPayableItemClick,
                                        onClickEditPayee,
                                        false,
                                        "TEST_TAG_ALL_PAYABLE_ITEM_",
                                    ) { index ->
                                        val overallIndex = index + favoriteCount
                                        // Converts the section-local index to the overall index.
                                        // For example, with 3 favorites, all-section index 4
                                        // becomes 7.
                                        if (overallIndex > lastVisibleIndex) {
                                            lastVisibleIndex = overallIndex
                                        }
                                    }
                                }
                                // A fixed trailing gap after the last section or footer. Its
                                // constant key keeps it stable across result changes.
                                item(key = "bottom-spacer") {
                                    Spacer(Modifier.height(MqTheme.space.xxLarge))
                                }
                            }
                        }
                        ScreenType.EmptyScreen -> {
                        }
                    }
                }
            }
        }
    }
}

/**
 * Not a composable itself. It adds lazy items to the enclosing LazyColumn for one section, and
 * item keys are built from the section title, position and item key. onLastVisibleItemChanged
 * receives the section-local index of each row as it composes, and the caller turns that into an
 * overall index.
 */
@OptIn(ExperimentalMaterialApi::class)
private fun LazyListScope.PayableList(
    payableListSectionState: ListSectionState,
    screenState: PayableListScreenState,
    onClickPartialRetry: () -> Unit,
    onClickPayableItem: (PayeeListItem) -> Unit,
    onClickEditPayee: ((PayeeListItem) -> Unit)?,
    hasNextSection: Boolean,
    payableItemBaseTestTag: String,
    onLastVisibleItemChanged: ((Int) -> Unit)?,
) {
    when (payableListSectionState) {
        is ListSectionState.NoMatchedPayables -> item {
            // A section with no matches becomes a single info row and contributes nothing to
            // paging counts.
            BottomInfo(description = payableListSectionState.description)
        }
        is ListSectionState.SearchResultState -> {
            val sectionTitle = payableListSectionState.title
            if (sectionTitle != null) {
                // The title row comes before any items and has its own key prefix, so it cannot
                // clash with item keys.
                item(key = "section-$sectionTitle") {
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .background(MqTheme.colors.backgroundSecondary)
                    ) {
                        Text(
                            sectionTitle,
                            Modifier
                                .padding(top = 20.dp, bottom = 10.dp)
                                .padding(horizontal = MqTheme.space.regular),
                            MqTheme.colors.textSecondary,
                            style = MqTheme.typography.caption,
                        )
                    }
                }
            }
            // Each item may bring a group header, which is emitted as a separate lazy item
            // immediately before it.
            payableListSectionState.payableItemDataList.forEachIndexed { index, item ->
                val groupHeader = item.header
                if (groupHeader != null) {
                    // Includes the index and the item key, so repeated header text inside one
                    // section still yields distinct keys.
                    item(key = "${payableListSectionState.title}-header-$index-${item.key}") {
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .background(MqTheme.colors.backgroundSecondary)
                        ) {
                            PayableHeader(text = groupHeader)
                        }
                    }
                }
                item(key = "${payableListSectionState.title}-item-$index-${item.key}") {
                    ConditionalVisibility(payableListSectionState.payableItemDataList.isNotEmpty()) {
                        // Worked example: a section of 5 rows with no following section shows
                        // dividers on rows 0 to 3 only. With a following section, all 5 rows show
                        // one.
                        val showDivider = index != payableListSectionState.payableItemDataList.size - 1 || hasNextSection
                        // Swipe-to-edit is offered only when an edit handler exists and the item
                        // is a payee with status CLIENT_APPROVED. Every other row renders plainly.
                        if (onClickEditPayee != null &&
                            item is PayeeListItem.PayeeItemData &&
                            item.payeeStatue == MboPayeeDto.PayeeStatus.CLIENT_APPROVED
                        ) {
                            // Remembered inside this lazy item, so each row keeps its own swipe
                            // state while it stays composed.
                            val dismissState = rememberDismissState()
                            // Acts when the swipe settles fully to the start side. It calls the
                            // edit handler, then resets the state so the row slides back and can
                            // be swiped again.
                            LaunchedEffect(dismissState.currentValue) {
                                if (dismissState.currentValue == DismissValue.DismissedToStart) {
                                    onClickEditPayee(item)
                                    dismissState.reset()
                                }
                            }
                            // Only end-to-start swipes are allowed. The revealed background is a
                            // plain secondary-coloured fill with no icon.
                            SwipeToDismiss(
                                state = dismissState,
                                modifier = Modifier.fillMaxWidth(),
                                directions = setOf(DismissDirection.EndToStart),
                                background = {
                                    Box(
                                        Modifier
                                            .fillMaxSize()
                                            .background(MqTheme.colors.backgroundSecondary)
                                    )
                                },
                                dismissContent = {
                                    payableItemContent(
                                        Modifier
                                            .testTag("$payableItemBaseTestTag$index")
                                            .background(MqTheme.colors.backgroundSecondary)
                                            .fillMaxWidth(),
                                        item,
                                        if (screenState.showAddPayeeButton) 6 else 2,
                                        (if (screenState.showAddPayeeButton) 28 else 9).dp,
                                        if (screenState.showAddPayeeButton) 3.dp else MqTheme.space.large,
                                        showDivider,
                                        onClickPayableItem
                                    )
                                }
                            )
                        } else {
                            // Receives the same layout arguments as the swipeable branch, so a row
                            // looks the same whether or not it can be swiped.
                            payableItemContent(
                                Modifier
                                    .testTag("$payableItemBaseTestTag$index")
                                    .background(MqTheme.colors.backgroundSecondary)
                                    .fillMaxWidth(),
                                item,
                                if (screenState.showAddPayeeButton) 6 else 2,
                                (if (screenState.showAddPayeeButton) 28 else 9).dp,
                                if (screenState.showAddPayeeButton) 3.dp else MqTheme.space.large,
                                showDivider,
                                onClickPayableItem
                            )
                        }
                        // Reported every time this row composes. A LazyColumn composes rows as
                        // they come into or near view, so the caller's running maximum tracks how
                        // far down the user has reached.
                        onLastVisibleItemChanged?.invoke(index)
                    }
                }
            }
            // Any non-null footer also stops this section from requesting more pages, through the
            // footerState == null checks in the paging effect.
            if (payableListSectionState.footerState != null) {
                item(key = "footer-${payableListSectionState.title}") {
                    // An error footer offers a retry bound to this section's flag. An info footer
                    // shows its description. NoFooter shows the small background spinner, which
                    // marks a page still loading.
                    when (payableListSectionState.footerState) {
                        is FooterState.ErrorFooter ->
                            MqAlert(
                                modifier = Modifier
                                    .background(MqTheme.colors.backgroundSecondary)
                                    .fillMaxWidth()
                                    .padding(horizontal = MqTheme.space.regular, vertical = MqTheme.space.large),
                                alertType = AlertType.NEGATIVE,
                                message = (payableListSectionState.footerState as FooterState.ErrorFooter).description,
                                firstButtonText = "Retry",
                                firstButtonAction = onClickPartialRetry
                            )
                        is FooterState.BottomInfoFooter ->
                            BottomInfo(
                                Modifier.background(MqTheme.colors.backgroundSecondary),
                                (payableListSectionState.footerState as FooterState.BottomInfoFooter).description
                            )
                        is FooterState.NoFooter -> Loading(
                            showBackground = true
                        )
                    }
                }
            }
        }
    }
}
