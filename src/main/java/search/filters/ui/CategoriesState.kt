/*
 * Describes the category-loading states. Only Success carries data: the maximum number of
 * selectable categories and the category lists keyed by string.
 */
package search.filters.ui

import app.util3.ImmutableList
import app.util3.ReadOnlyMap

sealed class CategoriesState {
    object Initial: CategoriesState()
    object Loading: CategoriesState()
    object Failed: CategoriesState()
    data class Success(
        val maxCategoriesToSelect: Int,
        val allCategories: ReadOnlyMap<String, ImmutableList<String>>
    ): CategoriesState()
}
