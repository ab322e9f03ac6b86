/*
 * Immutable screen state holding the category load result, which starts at Initial, and a
 * close-after-confirmation flag.
 */
package app.category

import search.filters.ui.CategoriesState

data class SelectCategoryUiState(
    val categoriesUiResult: CategoriesState = CategoriesState.Initial,
    val closeAfterConfirmation: Boolean = false,
)
