/*
 * Holds the state of a category picker as Compose state: the loaded category tree, a committed
 * selection (preSelectedItems), a working selection (selectedItems), the sub-categories of the
 * opened category, and keyword search results. Keyword changes start a background search through
 * the injected strategy, cancelling the previous search, and publish the results on the main
 * thread. Mapping extensions turn names and pairs into UI items, marking each one selected or
 * enabled against the maximum selection count. Edits go into selectedItems; commitSelection copies
 * them to preSelectedItems and resetSearch discards them.
 */
package app.search.filters

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.util3.ImmutableList
import app.util3.ReadOnlyMap
import app.util3.ImmutableSet as RemoteConfig
import app.util3.RxViewModel
import au.com.valrevan.banking.search.filters.ui.screens.CategoriesUiState
import au.com.valrevan.banking.search.filters.ui.screens.CategoryItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import search.filters.ui.CategoriesState

class CategorySelectViewModel(
    val showPreselectedCategoriesUnderSearch: Boolean,
    private val categoriesUiResult: CategoriesState,
    val searchStrategy: (String, Map<String, List<String>>) -> ImmutableList<Pair<String, String>>,
    private val preSelectedCategories: RemoteConfig<Pair<String, String>>
) : RxViewModel() {

    /**
     * True only when categories have loaded and at most one may be picked; in that mode a
     * selection replaces the previous one, and badge counts and limits are skipped.
     */
    val isSingleCategory =
        categoriesUiResult is CategoriesState.Success && categoriesUiResult.maxCategoriesToSelect == 1

    var isLoading by mutableStateOf(false)
        private set

    private var searchJob: Job? = null

    /**
     * Keeps only preselected pairs whose category exists in the loaded map and lists that
     * sub-category; before loading succeeds the set is empty, because the cast yields null and
     * null never equals true.
     */
    private val initialSelectedCategories: RemoteConfig<Pair<String, String>> =
        RemoteConfig(preSelectedCategories.filter { preSelected ->
            (categoriesUiResult as? CategoriesState.Success)?.allCategories?.get(
                preSelected.first
            )?.contains(preSelected.second) == true
        })

    var preSelectedItems by mutableStateOf(initialSelectedCategories)

    /**
     * The working selection starts as the committed one; resetSearch and selectCategory restore it
     * from preSelectedItems.
     */
    var selectedItems by mutableStateOf(preSelectedItems)
        private set

    var searchText by mutableStateOf("")
        private set

    var subCategories by mutableStateOf(ImmutableList(emptyList<String>()))
        private set

    var keyWords by mutableStateOf("")
        private set

    var searchResults by mutableStateOf(ImmutableList(emptyList<Pair<String, String>>()))
        private set

    fun hideLoading() {
        isLoading = false
    }

    /**
     * Stores the keyword and starts a new background search; the results arrive later in
     * searchResults.
     */
    fun updateKeyWords(keyWords: String) {
        this.keyWords = keyWords
        triggerSearch(keyWords)
    }

    fun resetSearch() {
        selectedItems = preSelectedItems
        searchText = ""
    }

    /**
     * The badge counts committed pairs under each category, so two pairs under "Food" give 2; a
     * count of zero becomes null, which shows no badge, and single-category mode always yields
     * null.
     */
    fun List<String>.toCategoryItems(): ImmutableList<CategoryItem> {
        return ImmutableList(
            map { category ->
                val selectedCount =
                    if (isSingleCategory) 0 else preSelectedItems.filter { it.first == category }.size
                CategoryItem.Category(
                    name = category,
                    selectedCategoriesNumber = if (selectedCount > 0) selectedCount else null
                )
            }
        )
    }

    fun List<Pair<String, String>>.toCategoryPairItems(): ImmutableList<CategoryItem.SearchedCategory> {
        return ImmutableList(
            map { pair ->
                val isSelected = selectedItems.contains(pair)

                // A row stays enabled while the limit is not reached, or when it is already
                // selected so it can still be unticked; with a maximum of 3 and 3 selected, only
                // the selected rows are enabled.
                val isEnabled = isSingleCategory ||
                    (categoriesUiResult is CategoriesState.Success &&
                        selectedItems.size < categoriesUiResult.maxCategoriesToSelect) ||
                    isSelected

                CategoryItem.SearchedCategory(
                    category = pair.first,
                    subCategory = pair.second,
                    isSelected = isSelected,
                    isEnabled = isEnabled
                )
            }
        )
    }

    /**
     * searchText holds the category opened by selectCategory, so each sub-category is looked up as
     * the pair (searchText, name).
     */
    fun List<String>.toSubCategoryItems(): ImmutableList<CategoryItem> {
        return ImmutableList(
            map { category ->
                val isSelected = selectedItems.contains(searchText to category)
                // The elvis operator binds tighter than ||, so a state other than Success
                // contributes false, while isSingleCategory or isSelected can still enable the
                // row.
                val isEnabled =
                    isSingleCategory || (categoriesUiResult as? CategoriesState.Success)?.let { success ->
                        selectedItems.size < success.maxCategoriesToSelect
                    } ?: false || isSelected

                CategoryItem.SubCategory(
                    name = category,
                    isSelected = isSelected,
                    isEnabled = isEnabled
                )
            }
        )
    }

    /**
     * Cancelling the earlier job keeps the results of an older keyword from being published after
     * a newer search has started; setting searchJob to null on the main thread marks the search as
     * finished.
     */
    private fun triggerSearch(keyWord: String) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.Default) {
            // If categories have not loaded, the strategy is given an empty map.
            val allCategories =
                (categoriesUiResult as? CategoriesState.Success)?.allCategories ?: ReadOnlyMap(emptyMap())

            val results = ImmutableList(searchStrategy(keyWord, allCategories))
            withContext(Dispatchers.Main) {
                searchJob = null
                searchResults = results
            }
        }
    }

    /**
     * Initial and Loading both show the loading screen; on success, one item is built per
     * top-level category key.
     */
    fun getCategoryScreenState(
    ): CategoriesUiState = when (categoriesUiResult) {
            CategoriesState.Initial -> CategoriesUiState.Loading
            CategoriesState.Loading -> CategoriesUiState.Loading
            CategoriesState.Failed -> CategoriesUiState.Error
            is CategoriesState.Success -> CategoriesUiState.Success(
                categoriesUiResult.allCategories.keys.toList().toCategoryItems()
            )
        }

    /**
     * Clears only the keyword and its results; both selections are kept.
     */
    fun clearSearchResults() {
        keyWords = ""
        searchResults = ImmutableList(emptyList())
    }

    /**
     * For a sub-category list, the working selection becomes the committed set without the opened
     * category's pairs, so picks under other categories survive; otherwise both the working and
     * the committed sets are emptied.
     */
    fun clearSelection(isForSubCategoryList: Boolean){
        if (isForSubCategoryList){
            val selection = preSelectedItems.filter { it.first != searchText }
            selectedItems = RemoteConfig(selection)
        }else{
            selectedItems = RemoteConfig(setOf())
            preSelectedItems = RemoteConfig(setOf())
        }
    }

    /**
     * Toggles one pair: isSelected is its current state and isEnabled decides whether an
     * unselected pair may be added.
     */
    fun updateSelection(isSelected: Boolean, isEnabled: Boolean, mainCategory: String, subCategory: String){
        val item = mainCategory to subCategory
        val updatedSelectedItems: RemoteConfig<Pair<String, String>>
        if (isSelected) {
            // Already selected: drop the item, single-category mode keeps it as the only selection
            updatedSelectedItems = if (isSingleCategory) {
                RemoteConfig(setOf(item))
            } else {
                RemoteConfig(selectedItems.filter { it != item })
            }
        } else {
            // Not selected yet: add the item only if it may still be selected
            updatedSelectedItems = if (isEnabled) {
                if (isSingleCategory) {
                    RemoteConfig(setOf(item))
                } else {
                    selectedItems.plus(item)
                }
            } else {
                selectedItems
            }
        }
        // In single-category mode every change is committed at once; otherwise isLoading becomes
        // true exactly when the selection reaches the maximum, e.g. 3 of 3, and false below it.
        selectedItems = updatedSelectedItems
        if (isSingleCategory) {
            preSelectedItems = selectedItems
        } else {
            isLoading =
                categoriesUiResult is CategoriesState.Success && selectedItems.size == categoriesUiResult.maxCategoriesToSelect
        }
    }

    fun commitSelection(){
        preSelectedItems = selectedItems
    }

    /**
     * Removes the pair from both the working and the committed selections, so resetSearch or
     * selectCategory cannot bring it back.
     */
    fun removeItem(item: Pair<String, String>){
        selectedItems = RemoteConfig(
            selectedItems.filter { it != item }
        )
        preSelectedItems = RemoteConfig(
            preSelectedItems.filter { it != item }
        )
    }

    /**
     * Opens a category by recording its name as searchText, loading its sub-categories (empty if
     * the name is absent) and restoring the working selection from the committed one; it does
     * nothing until categories have loaded.
     */
    fun selectCategory(category: String){
        if (categoriesUiResult is CategoriesState.Success) {
            searchText = category
            subCategories = categoriesUiResult.allCategories[category]?: ImmutableList(emptyList())
            selectedItems = preSelectedItems
            searchText = category
            subCategories = categoriesUiResult.allCategories[category]?: ImmutableList(emptyList())
        }
    }
}
