package au.com.valrevan.banking.search.filters.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyListState

/**
 * Content of the category list visibility animation: once the categories are loaded
 * they are listed, and a click clears the focus before opening the category.
 */
class CategoryVisibilityContent(
    private val screenState: FilterCategoriesScreenState,
    private val listState: LazyListState,
    private val focusRef: FocusManager,
    private val onCategoryClick: (CategoryItem) -> Unit,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) = drawCategoryContent(scope)

    @Composable
    fun drawCategoryContent(scope: AnimatedVisibilityScope) {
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
