/*
 * Renders a category filter screen that switches between a browsable category list and a keyword
 * search-result list, driven by a local saveable search-mode flag. FilterCategoriesScreen owns
 * that flag, the collapsing top bar state and one LazyListState per list, and passes them to
 * FilterCategoriesBody, which slides one list out as the other slides in above sticky confirm and
 * reset buttons. Focusing the search bar in the top bar enters search mode, while back or confirm
 * leaves it, and the caller hears of each change through onSearchModeChanged. Selections,
 * searches, resets and confirmations all leave as callbacks, and CategoryItem draws each of the
 * three item variants as a list row.
 */
package au.com.valrevan.banking.search.filters.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import appbar.BackNavigationBar
import components.InputTextField
import components.InputType
import components.LoadingSpinner
import components.SpinnerSize
import components.SpinnerStyle
import components.StickyButtons
import icons.R as IconsR
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import modifiers.collapsingContent
import resources.R
import rows.LeadingContent
import rows.ListRow
import rows.Tag
import rows.TagAction
import mqui.unapproved.compose.TagSize
import theme.AppTheme
import app.compose.CollapsingTopAppBar
import topbar.rememberCollapsingScrollBehavior
import app.util3.ImmutableList
import app.util3.hideKeyboardWhenScroll
import app.util3.pxIntToDp

/**
 * Stateless towards its caller apart from the search-mode flag and layout measurements:
 * screenState.result picks both the top bar (collapsing bar with search only on Success) and the
 * body (nothing, spinner, lists or error), and every user action is reported through the lambdas.
 * A non-null maxCategoryFiltersSelectedMessage is shown once as a snackbar and then acknowledged
 * through onMaxCategorySelectedToastShown.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun FilterCategoriesScreen(
    screenState: FilterCategoriesScreenState,
    snackbarHostState: SnackbarHostState,
    containerColor: Color = AppTheme.colors.background,
    onSearchKeyWordsChange: (String) -> Unit,
    onMaxCategorySelectedToastShown: () -> Unit,
    onClickBack: () -> Unit,
    onClickConfirm: () -> Unit,
    onClickReset: () -> Unit,
    onClickSearch: (String) -> Unit,
    onSearchModeChanged: (Boolean) -> Unit,
    onClickClearSearch: () -> Unit,
    onDeleteUnconfirmedSelectedCategory: (Pair<String, String>) -> Unit,
    onClickCategory: (CategoryItem) -> Unit,
) {
    // Used to drop focus on back, on any tap in the scaffold and on confirm, which also closes the
    // keyboard; it is also the key of the tap-detecting pointerInput.
    val focusManager = LocalFocusManager.current
    val coroutineScope = rememberCoroutineScope()

    // Survives configuration changes, so the screen stays in search mode after rotation. This flag
    // is what the UI reads, while screenState only learns of changes through onSearchModeChanged.
    var isSearchMode by rememberSaveable { mutableStateOf(false) }

    val topAppBarState = rememberTopAppBarState()
    // One state per list, so each list keeps its own scroll position while the other one is shown.
    val categoryListState = rememberLazyListState()
    val searchResultListState = rememberLazyListState()
    val canScrollCategoryList by rememberLazyListCanScrollState(categoryListState)
    val canScrollSearchResultList by rememberLazyListCanScrollState(searchResultListState)

    // Follows whichever list is currently visible; e.g. in search mode with a two-row result that
    // fits the viewport this is false even if the category list is long.
    val canScroll by remember(isSearchMode, canScrollCategoryList, canScrollSearchResultList) {
        derivedStateOf { if (isSearchMode) canScrollSearchResultList else canScrollCategoryList }
    }
    // Stays true while the bar is partly collapsed (heightOffset not 0), so it can still expand
    // again after the content has shrunk to fit. Example: offset 0 and a visible list that fits
    // gives false, so the bar is kept fully expanded.
    val canCollapse by remember(canScroll, topAppBarState.heightOffset) {
        derivedStateOf { topAppBarState.heightOffset != 0f || canScroll }
    }
    // The lambda is read on each scroll, so canCollapse is re-evaluated live rather than captured
    // once.
    val scrollBehavior = rememberCollapsingScrollBehavior(topAppBarState, true, { canCollapse })

    // Height in pixels of the bar's search column, null until its first measurement; it becomes
    // the collapsing bar's contentHeight in dp.
    var searchBarHeight by remember { mutableStateOf<Int?>(null) }

    // Leaves search mode first; only when not searching does back close the screen
    fun handleSearchModeBack() {
        // The local flag flips at once so the title and list animations start now, and focus is
        // cleared so the search field does not report focus again and re-enter search mode. The
        // caller is told 300 ms later, the same length as those tweens.
        if (isSearchMode) {
            isSearchMode = false
            focusManager.clearFocus()
            coroutineScope.launch {
                delay(300)
                onSearchModeChanged(false)
            }
            return
        }
        // Only reached outside search mode, so a single back press never both leaves search and
        // closes the screen.
        onClickBack()
    }

    // Always enabled, so system back follows the same two-step path as the bar's back arrow.
    BackHandler { handleSearchModeBack() }

    // Fully expands the bar whenever the mode flips or the search results change, so the search
    // field is back in view over the new content.
    LaunchedEffect(isSearchMode, screenState.searchedCategories) {
        scrollBehavior.state.heightOffset = 0f
    }

    // Keyed on the message, so an equal message set again without changing in between does not
    // relaunch it. showSnackbar suspends until the snackbar goes away, so the acknowledgement
    // follows the display. If the message changes meanwhile, this run is cancelled and its
    // acknowledgement is skipped.
    LaunchedEffect(screenState.maxCategoryFiltersSelectedMessage) {
        screenState.maxCategoryFiltersSelectedMessage?.let { message ->
            snackbarHostState.currentSnackbarData?.dismiss()
            snackbarHostState.showSnackbar(message)
            onMaxCategorySelectedToastShown()
        }
    }

    // The tap detector on the whole scaffold clears focus when the user taps outside the search
    // field, which hides the keyboard.
    Scaffold(
        modifier = Modifier
            .testTag(screenState.testTag ?: "Filter_Categories_Screen")
            .semantics(mergeDescendants = false) {}
            .nestedScroll(scrollBehavior.nestedScrollConnection)
            .pointerInput(focusManager) {
                detectTapGestures(onTap = { focusManager.clearFocus() })
            },
        topBar = {
            if (screenState.result is CategoriesUiState.Success) {
                // Collapsing variant only for Success: it hosts the search field and the
                // selected-category tags, which have nothing to act on while loading, empty or
                // failed.
                CollapsingTopAppBar(
                    contentHeight = searchBarHeight?.pxIntToDp(LocalDensity.current),
                    scrollBehavior = scrollBehavior,
                    collapsible = true,
                    title = {
                        BackNavigationBar(
                            title = if (isSearchMode) screenState.searchModeTitle else screenState.title,
                            elevated = false,
                            titleContent = {
                                AnimatedContent(
                                    targetState = isSearchMode,
                                    transitionSpec = {
                                        fadeIn(tween(300, delayMillis = 90)) togetherWith fadeOut(tween(300))
                                    },
                                    label = "Category title animation",
                                ) { searchMode ->
                                    Text(
                                        text = if (searchMode) screenState.searchModeTitle else screenState.title,
                                        modifier = Modifier.fillMaxWidth(),
                                        color = AppTheme.colors.textPrimary,
                                        textAlign = TextAlign.Center,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                        style = AppTheme.typography.titleMedium,
                                    )
                                }
                            },
                            onClickBack = { handleSearchModeBack() },
                        )
                    },
                    content = {
                        Column(
                            modifier = Modifier
                                .onSizeChanged { searchBarHeight = it.height }
                                .statusBarsPadding(),
                        ) {
                            Spacer(modifier = Modifier.height(AppTheme.spacing.medium))
                            Column(modifier = Modifier.collapsingContent()) {
                                // Offsetting by the bar's height offset moves the search field
                                // with the collapsing bar; toInt truncates, e.g. -40.7f becomes a
                                // 40 px upward shift.
                                SearchBar(
                                    modifier = Modifier.offset {
                                        IntOffset(0, scrollBehavior.state.heightOffset.toInt())
                                    },
                                    searchText = if (isSearchMode) screenState.searchKeyWords else "",
                                    isSearchMode = isSearchMode,
                                    focusRequester = screenState.focusRequester,
                                    onSearchKeyWordsChange = onSearchKeyWordsChange,
                                    onClickSearch = onClickSearch,
                                    onClickClearSearch = onClickClearSearch,
                                    onFocusChanged = { isFocused ->
                                        if (isFocused && !isSearchMode) {
                                            isSearchMode = true
                                            onSearchModeChanged(true)
                                        }
                                    },
                                )
                                // Shows the selections not yet confirmed as removable tags under
                                // the search field, moved by the same collapse offset as the
                                // field.
                                if (screenState.showPreselectedCategoriesUnderSearch) {
                                    FlowRow(
                                        modifier = Modifier
                                            .semantics(mergeDescendants = true) {}
                                            .clearAndSetSemantics {
                                                // Replaces the tags' own semantics, so accessibility
                                                // services read the row as one description built
                                                // from the display text of each pair.
                                                contentDescription = "Selected categories: " +
                                                    screenState.unconfirmedSelectedSubCategories.map { it.second }
                                            }
                                            .padding(horizontal = AppTheme.spacing.horizontal)
                                            .offset {
                                                IntOffset(0, scrollBehavior.state.heightOffset.toInt())
                                            },
                                        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.xxSmall),
                                        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.xxSmall),
                                    ) {
                                        // Each tag shows the pair's second value, but removal
                                        // hands the whole pair back so the caller can tell apart
                                        // equal names under different categories.
                                        screenState.unconfirmedSelectedSubCategories.forEach { categoryAndSubCategoryPair ->
                                            Tag(
                                                text = categoryAndSubCategoryPair.second,
                                                size = TagSize.M,
                                                action = TagAction.Removable(true) {
                                                    onDeleteUnconfirmedSelectedCategory(categoryAndSubCategoryPair)
                                                },
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    },
                )
            } else {
                // Plain bar without search for the non-Success states; back still goes through the
                // search-aware handler.
                BackNavigationBar(
                    title = screenState.title,
                    onClickBack = { handleSearchModeBack() },
                )
            }
        },
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = AppTheme.spacing.small),
                snackbar = { snackbarData -> Snackbar(snackbarData) },
            )
        },
        containerColor = containerColor,
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets.only(WindowInsetsSides.Horizontal),
    ) { contentPadding ->
        Box(modifier = Modifier.padding(contentPadding)) {
            when (screenState.result) {
                // Renders nothing, leaving only the top bar.
                CategoriesUiState.Empty -> Unit

                CategoriesUiState.Loading -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        LoadingSpinner(Modifier.padding(10.dp), SpinnerSize.M, SpinnerStyle.BRAND)
                    }
                }

                is CategoriesUiState.Success -> {
                    // Receives a setter for the local flag so the confirm button can leave search
                    // mode from inside the body.
                    FilterCategoriesBody(
                        screenState = screenState,
                        isSearchMode = isSearchMode,
                        isSearchModeChanged = { isSearchMode = it },
                        categoryListState = categoryListState,
                        searchResultListState = searchResultListState,
                        onSearchModeChanged = onSearchModeChanged,
                        onClickConfirm = onClickConfirm,
                        onClickReset = onClickReset,
                        onClickCategory = onClickCategory,
                    )
                }

                // verticalScroll lets the fixed error message scroll when it is taller than the
                // space left by the top bar.
                CategoriesUiState.Error -> {
                    Column(
                        modifier = Modifier
                            .padding(horizontal = AppTheme.spacing.horizontal)
                            .verticalScroll(rememberScrollState()),
                    ) {
                        Spacer(modifier = Modifier.height(AppTheme.spacing.xLarge))
                        Image(
                            painter = painterResource(IconsR.drawable.ic_error),
                            contentDescription = "categories error icon",
                            modifier = Modifier.padding(bottom = AppTheme.spacing.horizontal),
                        )
                        Text(
                            "Something went wrong",
                            modifier = Modifier.padding(bottom = AppTheme.spacing.xSmall),
                            color = AppTheme.colors.textPrimary,
                            style = AppTheme.typography.headingSmall,
                        )
                        Text(
                            "Please try again later",
                            color = AppTheme.colors.textSecondary,
                            style = AppTheme.typography.bodyMedium,
                        )
                        Spacer(modifier = Modifier.height(AppTheme.spacing.xLarge))
                    }
                }
            }
        }
    }
}

/**
 * Both lists share the same constraints, from the top of the layout to a barrier on top of the
 * buttons box. They overlap only while one slides out and the other slides in, and they end where
 * the buttons begin whatever those buttons' height. Precondition: screenState.result must be
 * CategoriesUiState.Success, because the category list casts it.
 */
@Composable
fun FilterCategoriesBody(
    screenState: FilterCategoriesScreenState,
    isSearchMode: Boolean,
    isSearchModeChanged: (Boolean) -> Unit,
    categoryListState: LazyListState,
    searchResultListState: LazyListState,
    onSearchModeChanged: (Boolean) -> Unit,
    onClickConfirm: () -> Unit,
    onClickReset: () -> Unit,
    onClickCategory: (CategoryItem) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    val coroutineScope = rememberCoroutineScope()

    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        val (categoryList, searchResult, buttons) = createRefs()
        // A barrier rather than a direct link, so the lists' bottom edge follows the buttons box
        // whether it holds buttons or only a navigation-bar spacer.
        val buttonsBarrier = createTopBarrier(buttons)

        // The browse list enters from and exits to the left (negative full width) while search
        // results use the right, so entering search pushes content leftward and leaving reverses
        // it.
        AnimatedVisibility(
            visible = !isSearchMode,
            modifier = Modifier.constrainAs(categoryList) {
                top.linkTo(parent.top)
                bottom.linkTo(buttonsBarrier)
                height = Dimension.fillToConstraints
            },
            enter = slideInHorizontally(tween(300)) { -it } + fadeIn(tween(300), initialAlpha = 0f),
            exit = slideOutHorizontally(tween(300)) { -it } + fadeOut(tween(300), targetAlpha = 0f),
            label = "Category search mode animation for category list Page",
        ) {
            // The cast throws if result is not Success, which holds here because the screen builds
            // this body only in its Success branch.
            CategoryList(
                modifier = Modifier.fillMaxSize(),
                state = categoryListState,
                items = (screenState.result as CategoriesUiState.Success).categories,
                onClick = { item ->
                    focusManager.clearFocus()
                    onClickCategory(item)
                },
            )
        }

        AnimatedVisibility(
            visible = isSearchMode,
            modifier = Modifier.constrainAs(searchResult) {
                top.linkTo(parent.top)
                bottom.linkTo(buttonsBarrier)
                height = Dimension.fillToConstraints
            },
            enter = slideInHorizontally(tween(300)) { it } + fadeIn(tween(300), initialAlpha = 0f),
            exit = slideOutHorizontally(tween(300)) { it } + fadeOut(tween(300), targetAlpha = 0f),
            label = "Category search mode animation for search result Page",
        ) {
            // An empty result list gets the no-results page instead of a blank list.
            if (isSearchMode && screenState.searchedCategories.isEmpty()) {
                SearchEmptyPage()
            } else {
                CategoryList(
                    modifier = Modifier.fillMaxSize(),
                    state = searchResultListState,
                    items = screenState.searchedCategories,
                    onClick = { item ->
                        focusManager.clearFocus()
                        onClickCategory(item)
                    },
                )
            }
        }

        // Pinned to the bottom edge; the lists' height is derived from whatever this box measures.
        Box(
            modifier = Modifier.constrainAs(buttons) {
                bottom.linkTo(parent.bottom)
            },
        ) {
            if (screenState.showButtons) {
                // Confirm first leaves search mode locally and drops focus, then reports the mode
                // change through a launched coroutine without the 300 ms delay used on back, then
                // calls onClickConfirm.
                StickyButtons(
                    modifier = Modifier,
                    primaryText = stringResource(screenState.primaryButtonLabelId),
                    primaryEnabled = screenState.enableConfirm,
                    secondaryText = stringResource(R.string.reset),
                    secondaryEnabled = screenState.enableReset,
                    showSecondary = screenState.showSecondaryButton,
                    onClickPrimary = {
                        isSearchModeChanged(false)
                        focusManager.clearFocus()
                        coroutineScope.launch {
                            onSearchModeChanged(false)
                        }
                        onClickConfirm()
                    },
                    primaryTestTag = "TEST_TAG_CONFIRM_BUTTON",
                    onClickSecondary = { onClickReset() },
                    secondaryTestTag = "TEST_TAG_RESET_BUTTON",
                )
            } else {
                // Without buttons, this spacer takes only the navigation-bar inset, so the lists
                // still stop above the system navigation bar.
                Spacer(modifier = Modifier.navigationBarsPadding())
            }
        }
    }
}

/**
 * Wraps InputTextField with search-specific keyboard settings. Submitting, by either the IME key
 * or the field's search action, passes the current text to onClickSearch and then releases focus
 * through the optional requester. Typing and clearing are forwarded unchanged, and focus changes
 * go to the caller, which decides on search mode.
 */
@Composable
private fun SearchBar(
    modifier: Modifier = Modifier,
    searchText: String,
    isSearchMode: Boolean,
    focusRequester: FocusRequester?,
    onSearchKeyWordsChange: (String) -> Unit,
    onClickSearch: (String) -> Unit,
    onClickClearSearch: () -> Unit,
    onFocusChanged: (Boolean) -> Unit,
) {
    Column(modifier = modifier) {
        Spacer(modifier = Modifier.height(AppTheme.spacing.horizontal))
        Box(modifier = Modifier.padding(horizontal = AppTheme.spacing.horizontal)) {
            val fieldModifier = Modifier
                .onFocusChanged { onFocusChanged(it.isFocused) }
                .testTag("Search categories")
            val inputType = InputType.SEARCH
            val keyboardOptions = KeyboardOptions(
                keyboardType = inputType.keyboardType,
                imeAction = ImeAction.Search,
            )
            // onAny fires on any IME action, not only Search, so every keyboard action key submits
            // the search.
            val keyboardActions = KeyboardActions(
                onAny = {
                    onClickSearch(searchText)
                    focusRequester?.freeFocus()
                },
            )
            // Placeholder only while the field is empty; outside search mode the caller passes an
            // empty text, so it always shows there.
            val placeholder = if (searchText.isEmpty()) {
                stringResource(R.string.search_categories_hint)
            } else {
                ""
            }
            InputTextField(
                fieldModifier,
                searchText,
                placeholder,
                true,
                inputType,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                isActive = isSearchMode,
                focusRequester = focusRequester,
                onValueChange = { onSearchKeyWordsChange(it) },
                onClickClear = { onClickClearSearch() },
                onClickSearch = {
                    onClickSearch(searchText)
                    focusRequester?.freeFocus()
                },
            )
        }
        Spacer(modifier = Modifier.height(AppTheme.spacing.xSmall))
    }
}

/**
 * Shared by the browse and search-result lists. Rows are keyed by position, so after the list
 * changes, a key follows the index, not the item. A string key for the top spacer cannot clash
 * with the Int index keys. An empty list renders just the spacer.
 */
@Composable
fun CategoryList(
    modifier: Modifier = Modifier,
    state: LazyListState,
    items: ImmutableList<out CategoryItem>,
    onClick: (CategoryItem) -> Unit,
) {
    LazyColumn(
        modifier = modifier.hideKeyboardWhenScroll(),
        state = state,
    ) {
        item(key = "top space") {
            Spacer(modifier = Modifier.height(AppTheme.spacing.small))
        }
        items.forEachIndexed { index, item ->
            item(key = index) {
                // Only the last row omits its divider; e.g. with 3 items, indices 0 and 1 get one
                // and 2 does not.
                CategoryItem(
                    item = item,
                    showDivider = index != items.size - 1,
                    onClick = onClick,
                )
            }
        }
    }
}

/**
 * Static no-results content: a tinted search icon with a title and a description, centred
 * horizontally.
 */
@Composable
internal fun SearchEmptyPage() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.spacing.large),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(AppTheme.spacing.medium))
        Image(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = "Search icon",
            colorFilter = ColorFilter.tint(AppTheme.colors.iconPrimary),
        )
        Text(
            stringResource(R.string.search_no_results_title),
            modifier = Modifier.padding(top = AppTheme.spacing.mediumLarge),
            color = AppTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.bodyMedium,
        )
        Text(
            stringResource(R.string.search_no_results_description),
            modifier = Modifier.padding(top = AppTheme.spacing.tiny),
            color = AppTheme.colors.textSecondary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.bodySmall,
        )
        Spacer(modifier = Modifier.height(AppTheme.spacing.xxLarge))
    }
}

/** One row of the category list, under the name the previews call it by. */
@Composable
internal fun CategoryListItem(
    item: CategoryItem,
    showDivider: Boolean = true,
    onClick: (CategoryItem) -> Unit,
) = CategoryItem(item, showDivider, onClick)

/**
 * Chooses the row style from the item's variant. Category is a navigation row with an optional
 * count badge. SubCategory and SearchedCategory are checkbox rows, where both a row click and a
 * checkbox change send the same item to onClick, so the caller does the toggling. Each row's test
 * tag is its displayed name.
 */
@Composable
private fun CategoryItem(
    item: CategoryItem,
    showDivider: Boolean = true,
    onClick: (CategoryItem) -> Unit,
) {
    when (item) {
        is CategoryItem.Category -> {
            ListRow(
                modifier = Modifier
                    .testTag(item.name)
                    .clickable { onClick(item) },
                title = item.name,
                isToggleable = false,
                isNavigation = true,
                trailingIcon = R.drawable.ic_chevron_right,
                showDivider = showDivider,
                trailingContent = {
                    item.selectedCategoriesNumber?.let { count ->
                        Row {
                            // Read during composition so the drawBehind lambda only captures a
                            // plain colour value.
                            val badgeColor = AppTheme.colors.badgeBackground
                            Box(
                                modifier = Modifier
                                    .size(24.dp)
                                    .drawBehind { drawCircle(badgeColor) },
                                contentAlignment = Alignment.Center,
                            ) {
                                Text(
                                    count.toString(),
                                    color = AppTheme.colors.textPrimary,
                                    textAlign = TextAlign.Center,
                                    style = AppTheme.typography.labelSmall,
                                )
                            }
                            Spacer(modifier = Modifier.width(AppTheme.spacing.tiny))
                        }
                    }
                },
            )
        }

        is CategoryItem.SubCategory -> {
            ListRow(
                modifier = Modifier
                    .semantics(mergeDescendants = true) {}
                    .testTag(item.name)
                    .clickable { onClick(item) },
                title = item.name,
                isToggleable = true,
                leading = LeadingContent.Checkbox(item.isSelected, item.isEnabled),
                onCheckedChange = { onClick(item) },
                isNavigation = false,
                trailingIcon = R.drawable.ic_chevron_right,
                showDivider = showDivider,
            )
        }

        is CategoryItem.SearchedCategory -> {
            // Search hits show the subcategory as title and its parent in the subtitle, e.g.
            // category "Food" gives "In Food", so equal names from different categories can be
            // told apart.
            ListRow(
                modifier = Modifier
                    .semantics(mergeDescendants = true) {}
                    .testTag(item.subCategory)
                    .clickable { onClick(item) },
                title = item.subCategory,
                showSubtitle = true,
                subtitle = "In ${item.category}",
                isToggleable = true,
                leading = LeadingContent.Checkbox(item.isSelected, item.isEnabled),
                onCheckedChange = { onClick(item) },
                isNavigation = false,
                showDivider = showDivider,
            )
        }
    }
}

// True while the list has content outside its viewport in either direction
@Composable
private fun rememberLazyListCanScrollState(listState: LazyListState): State<Boolean> = remember {
    // Recomputed whenever the layout info it reads changes. remember has no key, so this expects
    // the same listState object on every call, as the rememberLazyListState callers provide.
    derivedStateOf {
        var canScrollState = false
        with(listState.layoutInfo) {
            // An empty list cannot scroll, and returning here also keeps first() and last() from
            // being called on an empty visible list.
            if (totalItemsCount == 0) {
                return@derivedStateOf false
            }
            val firstVisibleItem = visibleItemsInfo.first()
            val lastVisibleItem = visibleItemsInfo.last()
            val viewportHeight = viewportEndOffset + viewportStartOffset

            // Scrollable if content is cut off at the top (first visible item not at index 0, or
            // not at offset 0) or at the bottom (last item not visible, or its bottom edge past
            // the viewport). Example: 12 items with rows 0 to 9 visible gives true because 9 + 1
            // != 12.
            canScrollState = firstVisibleItem.index != 0 ||
                firstVisibleItem.offset != 0 ||
                lastVisibleItem.index + 1 != totalItemsCount ||
                lastVisibleItem.offset + lastVisibleItem.size > viewportHeight
        }

        canScrollState
    }
}
