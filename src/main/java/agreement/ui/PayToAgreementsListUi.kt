/*
 * Builds the agreements screen: an app bar, a two-tab strip for open and closed agreements, and a
 * horizontal pager whose pages each show a lazy list of agreement cards. PayToAgreementsListUi
 * owns the pager state and one LazyListState per tab, and passes them down through
 * agreementsContent and pagerPage, so each tab keeps its own scroll position across swipes. The
 * list state of the visible tab feeds a single container colour that backs both the app bar and
 * the tab strip. When the state carries scrollToAgreementId, the pager first moves to the tab
 * holding that id. That tab's list then scrolls to the item and calls onScrolledToAgreement.
 */
package agreement.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import au.com.valrevan.banking.payto.ui.screen.AgreementItem
import app.compose.OneUiDivider as HeaderDivider
import components.plus
import app.compose.rememberAppBarColour as rememberElevationColor
import app.compose.rememberScrollFadeData as rememberScrollElevation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import payto.ui.ViewIds
import payto.ui.PayToAppBar
import payto.ui.PayToCircularProgressIndicator as payToLoadingIndicator
import theme.AppTheme
import org.threeten.bp.Instant

/**
 * Used as the pager's page count. Pages 0 and 1 map to the open and closed tabs in tabs, pagerPage
 * and selectedListState, so these must change together.
 */
private val tabCount: () -> Int = { 2 }

@Composable
private fun agreementsContent(
    containerColor: State<Color>,
    pagerState: PagerState,
    uiState: AgreementListState,
    currentTime: Instant,
    lazyListState1: LazyListState,
    onScrolledToAgreement: () -> Unit,
    onClickAgreement: (String) -> Unit,
    lazyListState2: LazyListState,
    contentPadding: PaddingValues,
) {
    Column(
        modifier = Modifier.padding(contentPadding),
    ) {
        val coroutineScope = rememberCoroutineScope()
        // containerColor is read inside drawBehind, so a colour change redraws the strip
        // background without recomposing the tabs.
        Box(
            modifier = Modifier
                .drawBehind { drawRect(containerColor.value) },
        ) {
            tabs(pagerState, coroutineScope)
        }
        HeaderDivider()
        when (uiState) {
            is AgreementListState.Content -> {
                // The pager is composed only for Content, which is what lets pagerPage cast
                // uiState without a check.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize(),
                ) { page ->
                    pagerPage(
                        lazyListState1,
                        uiState,
                        currentTime,
                        lazyListState2,
                        onClickAgreement,
                        onScrolledToAgreement,
                        page,
                    )
                }
                // Open the tab that holds the agreement to scroll to.
                if (uiState.scrollToAgreementId != null) {
                    // Open agreements are checked first, so an id found in both lists opens page
                    // 0, and an id found in neither leaves the page as it is. Keyed on the
                    // constant true, the effect runs once while this branch stays composed, so
                    // later recompositions do not move the pager again.
                    if (uiState.openAgreements.any { it.id == uiState.scrollToAgreementId }) {
                        LaunchedEffect(true) {
                            pagerState.scrollToPage(0)
                        }
                    } else if (uiState.closedAgreements.any { it.id == uiState.scrollToAgreementId }) {
                        LaunchedEffect(true) {
                            pagerState.scrollToPage(1)
                        }
                    }
                }
            }

            AgreementListState.Loading -> {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 60.dp, vertical = 40.dp)
                        .navigationBarsPadding(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Image(
                        painter = painterResource(designsystem.R.drawable.ic_error),
                        contentDescription = null,
                    )
                    Text(
                        text = stringResource(ViewIds.agreementsErrorMessage),
                        modifier = Modifier.padding(vertical = 12.dp),
                        color = AppTheme.colors.onSurface,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.subtitle,
                    )
                }
            }

            AgreementListState.Empty -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .navigationBarsPadding(),
                    contentAlignment = Alignment.Center,
                ) {
                    payToLoadingIndicator()
                }
            }
        }
    }
}

@Composable
private fun tabs(pagerState: PagerState, coroutineScope: CoroutineScope) {
    // selectedTabIndex follows pagerState.currentPage, so swiping the pager also moves the
    // selected tab. The built-in divider is empty because HeaderDivider is drawn below the row
    // instead.
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        modifier = Modifier.padding(horizontal = 16.dp),
        backgroundColor = Color.Transparent,
        indicator = { tabPositions -> tabIndicator(pagerState, tabPositions) },
        divider = {},
    ) {
        // Tab order must match page numbers: the first tab is page 0 and the second is page 1.
        val agreementListFilterTabOpen = stringResource(ViewIds.tabActive)
        PayToTab(
            agreementListFilterTabOpen,
            pagerState.currentPage == 0,
            onClick = { scrollToFirstPage(coroutineScope, pagerState) },
        )
        val agreementListFilterTabClosed = stringResource(ViewIds.tabClosed)
        PayToTab(
            agreementListFilterTabClosed,
            pagerState.currentPage == 1,
            onClick = { scrollToSecondPage(coroutineScope, pagerState) },
        )
    }
}

/**
 * animateScrollToPage suspends, so it is launched from the non-suspending click handler in the
 * scope remembered by agreementsContent. Leaving that composition cancels a running animation.
 */
private fun scrollToFirstPage(coroutineScope: CoroutineScope, pagerState: PagerState) {
    coroutineScope.launch {
        pagerState.animateScrollToPage(0)
    }
}

private fun scrollToSecondPage(coroutineScope: CoroutineScope, pagerState: PagerState) {
    coroutineScope.launch {
        pagerState.animateScrollToPage(1)
    }
}

@Composable
private fun tabIndicator(pagerState: PagerState, tabPositions: List<TabPosition>) {
    // currentPage indexes tabPositions directly, which holds only while the pager has no more
    // pages than there are tabs.
    TabRowDefaults.Indicator(
        modifier = Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]),
        height = 2.dp,
        color = AppTheme.colors.primary,
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun pagerPage(
    lazyListState1: LazyListState,
    uiState: AgreementListState,
    currentTime: Instant,
    lazyListState2: LazyListState,
    onClickAgreement: (String) -> Unit,
    onScrolledToAgreement: () -> Unit,
    page: Int,
) {
    // Any page other than 0 or 1 renders nothing.
    when (page) {
        0 -> {
            // The cast holds because pagerPage is reached only from the Content branch of
            // agreementsContent.
            val content = uiState as AgreementListState.Content
            PayToActiveAgreements(
                lazyListState1,
                content.openAgreements,
                currentTime,
                content.scrollToAgreementId,
                onClickAgreement,
                onScrolledToAgreement,
            )
        }

        1 -> {
            val content = uiState as AgreementListState.Content
            PayToClosedAgreements(
                lazyListState2,
                content.closedAgreements,
                currentTime,
                content.scrollToAgreementId,
                onClickAgreement,
                onScrolledToAgreement,
            )
        }
    }
}

// The list state of the selected tab, or null while there is no content.
private fun selectedListState(
    uiState: AgreementListState,
    pagerState: PagerState,
    first: LazyListState,
    second: LazyListState,
): ScrollableState? {
    // The caller wraps this in derivedStateOf, so reading currentPage here makes the result follow
    // page changes; for example, page 1 selects the second, closed-list state.
    return if (uiState is AgreementListState.Content) {
        if (pagerState.currentPage == 0) first else second
    } else {
        null
    }
}

@Composable
private fun header(containerColor: State<Color>, onClickBack: () -> Unit) {
    // backgroundColor is passed as a lambda reading containerColor.value, so this function does
    // not read the state itself while composing.
    PayToAppBar(
        title = stringResource(ViewIds.agreementsTitle),
        backgroundColor = { containerColor.value },
        onClickBack = onClickBack,
    )
}

@Composable
fun PayToClosedAgreements(
    lazyListState: LazyListState,
    agreements: List<AgreementItem>,
    currentTime: Instant,
    scrollToAgreementId: String?,
    onClickAgreement: (String) -> Unit,
    onScrolledToAgreement: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // An empty list shows a message instead of the LazyColumn, so no scroll-to-agreement
        // effect is set up for an empty tab.
        if (agreements.isEmpty()) {
            AgreementsListEmptyMessage(
                stringResource(ViewIds.closedAgreementsEmpty),
                Modifier.align(Alignment.TopCenter),
            )
        } else {
            // The test tag tells this list apart from the active one, which uses "lazy active".
            PayToAgreementsLazyColumn(
                lazyListState,
                agreements,
                currentTime,
                scrollToAgreementId,
                onClickAgreement,
                onScrolledToAgreement,
                "lazy closed",
            )
        }
    }
}

@Composable
private fun PayToTab(label: String, selected: Boolean, onClick: () -> Unit) {
    Tab(
        selected = selected,
        onClick = onClick,
        text = { tabLabel(label) },
        selectedContentColor = AppTheme.colors.primary,
        unselectedContentColor = AppTheme.colors.onSurface,
    )
}

@Composable
private fun tabLabel(label: String) {
    Text(
        text = label,
        color = AppTheme.colors.onSurface,
        style = AppTheme.typography.body,
    )
}

@Composable
fun AgreementsListEmptyMessage(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier
            .padding(horizontal = 24.dp)
            .padding(top = 40.dp),
        color = AppTheme.colors.onSurface,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.subtitle,
    )
}

@Composable
fun PayToActiveAgreements(
    lazyListState: LazyListState,
    agreements: List<AgreementItem>,
    currentTime: Instant,
    scrollToAgreementId: String?,
    onClickAgreement: (String) -> Unit,
    onScrolledToAgreement: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        if (agreements.isEmpty()) {
            AgreementsListEmptyMessage(
                stringResource(ViewIds.activeAgreementsEmpty),
                Modifier
                    .align(Alignment.TopCenter)
                    .navigationBarsPadding(),
            )
        } else {
            PayToAgreementsLazyColumn(
                lazyListState,
                agreements,
                currentTime,
                scrollToAgreementId,
                onClickAgreement,
                onScrolledToAgreement,
                "lazy active",
            )
        }
    }
}

@Composable
fun PayToAgreementsLazyColumn(
    lazyListState: LazyListState,
    agreements: List<AgreementItem>,
    currentTime: Instant,
    scrollToAgreementId: String?,
    onClickAgreement: (String) -> Unit,
    onScrolledToAgreement: () -> Unit,
    columnTestTag: String,
) {
    // The content padding combines the navigation bar insets with 8 dp at the sides and 24 dp at
    // top and bottom, so the last card can scroll clear of the system bar. Cards are spaced 10 dp
    // apart.
    LazyColumn(
        state = lazyListState,
        modifier = Modifier.testTag(columnTestTag),
        contentPadding = WindowInsets.navigationBars.asPaddingValues() +
            PaddingValues(horizontal = 8.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        populateItems(agreements, onClickAgreement, currentTime)
    }

    // indexOfFirst gives -1 when the id is not in this list, and -1 sets up no effect. For
    // example, ids [a, b, c] with target c give 2, while target d gives -1.
    if (scrollToAgreementId != null) {
        val index = agreements.indexOfFirst { it.id == scrollToAgreementId }
        if (index >= 0) {
            // The constant key makes the scroll run once while this list stays composed.
            // onScrolledToAgreement is called only after scrollToItem returns, and only from a
            // list that contains the id.
            LaunchedEffect(true) {
                lazyListState.scrollToItem(index)
                onScrolledToAgreement()
            }
        }
    }
}

private fun LazyListScope.populateItems(
    agreements: List<AgreementItem>,
    onClickAgreement: (String) -> Unit,
    currentTime: Instant,
) {
    // Each agreement becomes a full-width card with rounded corners and 16 dp elevation, wrapping
    // AgreementItemRow. No key is given, so items are identified by position.
    items(agreements) { item ->
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(10.dp),
            color = AppTheme.colors.cardBackground,
            elevation = 16.dp,
        ) {
            AgreementItemRow(onClickAgreement, item, currentTime)
        }
    }
}

@Composable
fun PayToAgreementsListUi(
    uiState: AgreementListState,
    currentTime: Instant,
    onClickBack: () -> Unit,
    onClickAgreement: (String) -> Unit,
    onScrolledToAgreement: () -> Unit,
) {
    // pageCount takes a lambda, which is why tabCount is a function rather than a number.
    val pagerState = rememberPagerState(pageCount = tabCount)
    // The list states are remembered here, above the pager, so a tab's scroll position survives
    // the pager disposing and recreating its page.
    val firstState = rememberLazyListState()
    val secondState = rememberLazyListState()
    val scrollElevations = listOf(
        rememberScrollElevation(firstState, 24.dp),
        rememberScrollElevation(secondState, 24.dp),
    )
    // derivedStateOf reruns selectedListState when pagerState.currentPage changes. remember
    // rebuilds the derived state when uiState or scrollElevations change.
    val selectedState by remember(uiState, scrollElevations) {
        derivedStateOf { selectedListState(uiState, pagerState, firstState, secondState) }
    }
    // This one colour state feeds both the app bar and the tab strip background, so the two change
    // together.
    val containerColor = rememberElevationColor(scrollElevations, selectedState)
    // Scaffold supplies contentPadding for the top bar, and agreementsContent applies it to its
    // outer column.
    Scaffold(
        topBar = { header(containerColor, onClickBack) },
        backgroundColor = Color.Transparent,
    ) { contentPadding ->
        agreementsContent(
            containerColor,
            pagerState,
            uiState,
            currentTime,
            firstState,
            onScrolledToAgreement,
            onClickAgreement,
            secondState,
            contentPadding,
        )
    }
}
