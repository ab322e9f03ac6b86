package au.com.valrevan.banking.search.filters.ui.screens

import G.T_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import v.e_2

/**
 * Content of the category list visibility animation: once the categories are loaded
 * they are listed, and a click clears the focus before opening the category.
 */
class CategoryVisibilityContent(
    private val screenState: FilterCategoriesScreenState,
    private val listState: T_2,
    private val focusRef: FocusManager,
    private val onCategoryClick: (CategoryItem) -> Unit,
) : @Composable (e_2) -> Unit {
    @Composable
    override fun invoke(scope: e_2) = drawCategoryContent(scope)

    @Composable
    fun drawCategoryContent(scope: e_2) {
        // The result is read once, so the type check and the categories come from the same value.
        val result = screenState.result
        // Any other result state draws nothing inside this content.
        if (result is CategoriesUiState.Success) {
            val categories = result.categories
            CategoryList(state = listState, items = categories) { item ->
                focusRef.clearFocus()
                // Focus is cleared first, so any focused field lets go before the category opens.
                onCategoryClick(item)
            }
        }
    }
}
