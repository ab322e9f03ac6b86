/*
 * Supplies AnimatedVisibilityScope content. invoke delegates to drawEmptyAnimation, which animates
 * between two pages, keyed on search mode being on and screenState asking for the empty page. Both
 * pages sit in a Box with the theme background. The list page shows searchedCategories and clears
 * focus before it forwards a clicked item to onCategoryClick.
 */
package au.com.valrevan.banking.search.filters.ui.screens

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.E_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import theme.AppTheme
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyListState

/**
 * Content of the search visibility animation: switches between the empty search page
 * and the searched categories on a themed background; a click clears the focus
 * before opening the category.
 */
class EmptySearchAnimation(
    private val isSearchMode: Boolean,
    private val screenState: FilterCategoriesScreenState,
    private val listState: LazyListState,
    private val focusRef: FocusManager,
    private val onCategoryClick: (CategoryItem) -> Unit,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) = drawEmptyAnimation(scope)

    @Composable
    fun drawEmptyAnimation(scope: AnimatedVisibilityScope) {
        // targetState is read again on each recomposition from the constructor flag and
        // screenState. For example, isSearchMode false always yields false, so the list shows
        // whatever showSearchEmptyPage holds.
        AnimatedContent(
            targetState = isSearchMode && screenState.showSearchEmptyPage,
            label = "Category search empty page animation",
        ) { visible ->
            Box(
                modifier = E_2.f(Modifier, 0.0F, 1, null)
                    .background(AppTheme.colors.background),
                contentAlignment = y0.e_2.a.o(),
            ) {
                // visible is the target value the lambda receives, not the outer expression, so
                // each side of the transition draws its own page.
                if (visible) {
                    SearchEmptyPage()
                } else {
                    CategoryList(
                        state = listState,
                        items = screenState.searchedCategories,
                    ) { item ->
                        focusRef.clearFocus()
                        onCategoryClick(item)
                    }
                }
            }
        }
    }
}
