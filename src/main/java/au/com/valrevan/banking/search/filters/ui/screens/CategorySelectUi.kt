/*
 * Builds a two-level category picker as a Compose navigation graph: a top-level category list and
 * a sub-category list for the chosen category, both drawn by FilterCategoriesScreen. One
 * CategorySelectViewModel, created before the NavHost, is shared by both destinations and holds
 * the working selection (selectedItems), the committed set (preSelectedItems), the search keywords
 * and the search results. Taps and button presses call view model methods, and both screens
 * recompose from the state those methods change. Confirming on the sub-category list commits and
 * returns to the top list. Confirming on the top list then hands preSelectedItems to onConfirmed;
 * in single-category mode a tap hands them over at once.
 */
package au.com.valrevan.banking.search.filters.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.util3.ImmutableList
import app.util3.ReadOnlyMap
import app.util3.ImmutableSet as RemoteConfig
import app.util3.composableWithTransitions
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import search.filters.ui.CategoriesState
import app.resources3.Strings
import theme.AppTheme
import app.analytics5.MeltaTecComposeContext
import app.analytics5.Screen
import app.search.filters.CategorySelectViewModel
import androidx.compose.material3.SnackbarHostState

/**
 * Category1 gets twenty generated names, "SubCategory 101" through "SubCategory 120", from the
 * range 101..120, while Category2 to Category9 each list three fixed names.
 */
private val allCategories = ReadOnlyMap(
    mapOf(
        "Category1" to ImmutableList((101..120).map { "SubCategory $it" }),

        "Category2" to ImmutableList(
            listOf(
                "SubCategory 21",
                "SubCategory 22",
                "SubCategory 23"
            )
        ),
        "Category3" to ImmutableList(
            listOf(
                "SubCategory 31",
                "SubCategory 32",
                "SubCategory 33"
            )
        ),
        "Category4" to ImmutableList(
            listOf(
                "SubCategory 41",
                "SubCategory 42",
                "SubCategory 43"
            )
        ),
        "Category5" to ImmutableList(listOf("SubCategory 51", "SubCategory 52", "SubCategory 53")),
        "Category6" to ImmutableList(
            listOf(
                "SubCategory 61",
                "SubCategory 62",
                "SubCategory 63"
            )
        ),
        "Category7" to ImmutableList(
            listOf(
                "SubCategory 71",
                "SubCategory 72",
                "SubCategory 73"
            )
        ),
        "Category8" to ImmutableList(
            listOf(
                "SubCategory 81",
                "SubCategory 82",
                "SubCategory 83"
            )
        ),
        "Category9" to ImmutableList(listOf("SubCategory 91", "SubCategory 92", "SubCategory 93")),
    )
)

/**
 * A smaller map with only Category8 and Category9, each holding the same three sub-category names
 * as in allCategories.
 */
private val sampleCategories = ReadOnlyMap(
    mapOf(
        "Category8" to ImmutableList(
            listOf(
                "SubCategory 81",
                "SubCategory 82",
                "SubCategory 83"
            )
        ),
        "Category9" to ImmutableList(listOf("SubCategory 91", "SubCategory 92", "SubCategory 93")),
    )
)

/**
 * title replaces the default heading on the top list only, and accentColor becomes each screen's
 * containerColor. searchStrategy takes a query and a category-to-sub-categories map and returns
 * (category, sub-category) pairs.
 */
@Composable
fun CategorySelectUi(
    title: String? = null,
    accentColor: Color = AppTheme.colors.accent,
    isSingleCategory: Boolean = false,
    categoriesResult: CategoriesState,
    searchStrategy: (String, Map<String, List<String>>) -> ImmutableList<Pair<String, String>>,
    preSelectedCategories: RemoteConfig<Pair<String, String>>,
    onClickBack: () -> Unit,
    onConfirmed: (RemoteConfig<Pair<String, String>>) -> Unit
) {

    // Scope tied to this composable's time in composition; it runs the delayed search reset after
    // a search-mode confirm, so that pending work is cancelled if the composable leaves
    // composition.
    val composableScope = rememberCoroutineScope()

    // viewModel(key) returns the instance already stored under the key and runs the factory only
    // when there is none. A categoriesResult with a different hash therefore gets a fresh view
    // model. A recomposition whose categoriesResult has an equal hash keeps the old instance,
    // along with the isSingleCategory, searchStrategy and preSelectedCategories it was built with.
    val viewModel: CategorySelectViewModel = viewModel(
        key = categoriesResult.hashCode().toString(),
        factory = viewModelFactory {
            initializer {
                // isSingleCategory is passed in as showPreselectedCategoriesUnderSearch, which
                // both screens later read back from the view model.
                CategorySelectViewModel(
                    showPreselectedCategoriesUnderSearch = isSingleCategory,
                    categoriesUiResult = categoriesResult,
                    searchStrategy = searchStrategy,
                    preSelectedCategories = preSelectedCategories
                )
            }
        }
    )

    val navCtrl = rememberNavController()
    // A single SnackbarHostState is remembered here rather than per destination and is handed to
    // both screens as snackbarHostState.
    val scrollState = remember { SnackbarHostState() }
    MeltaTecComposeContext(Screen.m_payments_select_categories)

    NavHost(
        navController = navCtrl,
        startDestination = "main_category_list",
    ) {
        composable("main_category_list") {
            // Kept across configuration changes; onSearchModeChanged sets it, and the confirm
            // handler reads it to decide between only leaving search mode and finishing the
            // picker.
            val isSearchEmpty = rememberSaveable { mutableStateOf(false) }
            val focusManager = LocalFocusManager.current

            // Confirm on the top list is enabled only while selectedItems differs (by !=) from the
            // preSelectedCategories the caller passed in. For example, a caller preselection of
            // {(Category2, SubCategory 21)} with nothing changed leaves it disabled, and adding
            // (Category2, SubCategory 22) enables it. The remember key rebuilds the derived state
            // when selectedItems is replaced.
            val hasSelectionChanged = remember(viewModel.selectedItems) {
                derivedStateOf {
                    viewModel.selectedItems != preSelectedCategories
                }
            }

            // Reset is enabled when anything is selected or any search text is present; it is
            // disabled only when both are empty.
            val hasActiveFilters = remember(viewModel.preSelectedItems, viewModel.selectedItems) {
                derivedStateOf {
                    viewModel.selectedItems.isNotEmpty() || viewModel.searchText.isNotEmpty()
                }
            }

            // The empty-search page shows only when keywords are non-empty and there are zero
            // results, so the keyword "abc" with no matches shows it, while empty keywords never
            // do. The loading message is non-null only while isLoading, and once the toast is
            // shown hideLoading clears that flag.
            FilterCategoriesScreen(
                screenState = FilterCategoriesScreenState(
                    title = title ?: stringResource(Strings.selectCategoryTitle),
                    testTag = "TEST_TAG_CATEGORIES",
                    searchModeTitle = stringResource(Strings.searchCategoriesHint),
                    searchKeyWords = viewModel.keyWords,
                    enableConfirm = hasSelectionChanged.value,
                    enableReset = hasActiveFilters.value,
                    showButtons = !viewModel.isSingleCategory,
                    primaryButtonLabelId = Strings.confirmCategoriesButton,
                    showSecondaryButton = true,
                    showSearchEmptyPage = viewModel.keyWords.isNotEmpty() && viewModel.searchResults.isEmpty(),
                    maxCategoryFiltersSelectedMessage = if (viewModel.isLoading) stringResource(Strings.loadingMessage) else null,
                    showPreselectedCategoriesUnderSearch = viewModel.showPreselectedCategoriesUnderSearch,
                    unconfirmedSelectedSubCategories = viewModel.selectedItems,
                    result = viewModel.getCategoryScreenState(),
                    searchedCategories = viewModel.run { searchResults.toCategoryPairItems() }
                ),
                onSearchKeyWordsChange = { viewModel.updateKeyWords(it) },
                onMaxCategorySelectedToastShown = { viewModel.hideLoading() },
                snackbarHostState = scrollState,
                containerColor = accentColor,
                onClickBack = onClickBack,
                onClickConfirm = {
                    if (isSearchEmpty.value) {
                        // In search mode, confirm commits the working selection and drops focus
                        // but stays on this screen. Clearing results and resetting the search wait
                        // 300 ms in composableScope. The flag is cleared first, so the next
                        // confirm finishes the picker unless search mode is entered again.
                        isSearchEmpty.value = false
                        viewModel.commitSelection()
                        focusManager.clearFocus()
                        composableScope.launch {
                            delay(300)
                            viewModel.clearSearchResults()
                            viewModel.resetSearch()
                        }
                    } else {
                        // Outside search mode, confirm pops this destination and reports the view
                        // model's preSelectedItems, not the working selectedItems.
                        navCtrl.popBackStack()
                        onConfirmed(viewModel.preSelectedItems)
                    }
                },
                onClickReset = { viewModel.clearSelection(false) },
                onClickSearch = {},
                onSearchModeChanged = {
                    viewModel.clearSearchResults()
                    viewModel.resetSearch()
                    isSearchEmpty.value = it
                },
                onClickClearSearch = { viewModel.clearSearchResults() },
                onDeleteUnconfirmedSelectedCategory = { viewModel.removeItem(it) },
                onClickCategory = {
                    if (it is CategoryItem.Category) {
                        // The category is recorded through selectCategory before navigating,
                        // because the sub-category route carries no argument and that screen
                        // builds its title, rows and selection pairs from view model state.
                        viewModel.selectCategory(it.name)
                        navCtrl.navigate("sub_category_list")
                    } else if (it is CategoryItem.SearchedCategory) {
                        // A search hit carries its own category and sub-category, so it is toggled
                        // in place without leaving the top list.
                        viewModel.updateSelection(
                            it.isSelected,
                            it.isEnabled,
                            it.category,
                            it.subCategory
                        )
                        // In single-category mode showButtons is false, so no confirm button
                        // exists; a search hit is committed and reported immediately.
                        if (viewModel.isSingleCategory) {
                            viewModel.commitSelection()
                            onConfirmed(viewModel.preSelectedItems)
                        }
                    }
                },

                )

        }

        composableWithTransitions("sub_category_list") {
            val isSearchEmpty = rememberSaveable { mutableStateOf(false) }

            // Confirm here is enabled whenever something is selected or the caller passed any
            // preselection, which is looser than the top list's comparison. A non-empty caller
            // preselection keeps it enabled even with nothing selected.
            val hasSelectionChanged = remember(viewModel.selectedItems) {
                derivedStateOf {
                    viewModel.selectedItems.isNotEmpty() || preSelectedCategories.isNotEmpty()
                }
            }

            val hasActiveFilters = remember(viewModel.searchText, viewModel.selectedItems) {
                derivedStateOf {
                    viewModel.selectedItems.isNotEmpty() || viewModel.searchText.isNotEmpty()
                }
            }


            // viewModel.searchText titles this screen, and result is always Success around
            // subCategories. Back runs resetSearch before popping. Confirm commits and pops
            // without calling onConfirmed, which leaves reporting to the top list's confirm. Reset
            // passes true where the top list passes false. Changing search mode clears results but
            // does not call resetSearch.
            FilterCategoriesScreen(
                screenState = FilterCategoriesScreenState(
                    title = viewModel.searchText,
                    testTag = "TEST_TAG_SUB_CATEGORIES",
                    searchModeTitle = stringResource(Strings.searchCategoriesHint),
                    searchKeyWords = viewModel.keyWords,
                    enableConfirm = hasSelectionChanged.value,
                    enableReset = hasActiveFilters.value,
                    showButtons = !viewModel.isSingleCategory,
                    primaryButtonLabelId = Strings.confirmSubCategoriesButton,
                    showSecondaryButton = false,
                    showSearchEmptyPage = viewModel.keyWords.isNotEmpty() && viewModel.searchResults.isEmpty(),
                    maxCategoryFiltersSelectedMessage = if (viewModel.isLoading) stringResource(Strings.loadingMessage) else null,
                    showPreselectedCategoriesUnderSearch = viewModel.showPreselectedCategoriesUnderSearch,
                    unconfirmedSelectedSubCategories = viewModel.selectedItems,
                    result = CategoriesUiState.Success(viewModel.run { subCategories.toSubCategoryItems() }),
                    searchedCategories = viewModel.run { searchResults.toCategoryPairItems() }

                ),
                onSearchKeyWordsChange = { viewModel.updateKeyWords(it) },
                onMaxCategorySelectedToastShown = { viewModel.hideLoading() },
                snackbarHostState = scrollState,
                containerColor = accentColor,
                onClickBack = {
                    viewModel.resetSearch()
                    navCtrl.popBackStack()
                },
                onClickConfirm = {
                    viewModel.commitSelection()
                    navCtrl.popBackStack()
                },
                onClickReset = { viewModel.clearSelection(true) },
                onClickSearch = {},
                onSearchModeChanged = {
                    viewModel.clearSearchResults()
                    isSearchEmpty.value = it
                },
                onClickClearSearch = { viewModel.clearSearchResults() },
                onDeleteUnconfirmedSelectedCategory = { viewModel.removeItem(it) },
                onClickCategory = {
                    if (it is CategoryItem.SubCategory) {
                        // A sub-category row supplies only its own name; the category half of the
                        // pair comes from viewModel.searchText, the same value used as this
                        // screen's title.
                        viewModel.updateSelection(
                            it.isSelected,
                            it.isEnabled,
                            viewModel.searchText,
                            it.name
                        )
                    } else if (it is CategoryItem.SearchedCategory) {
                        viewModel.updateSelection(
                            it.isSelected,
                            it.isEnabled,
                            it.category,
                            it.subCategory
                        )
                    }
                    if (viewModel.isSingleCategory) {
                        // Unlike the top list, the single-category commit here runs after either
                        // kind of tap, so preSelectedItems is reported straight away.
                        viewModel.commitSelection()
                        onConfirmed(viewModel.preSelectedItems)
                    }
                },
            )


        }
    }
}
