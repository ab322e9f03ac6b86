/*
 * Defines the four states a categories screen can be in, with loaded items carried only by
 * Success.
 */
package au.com.valrevan.banking.search.filters.ui.screens

import app.util3.ImmutableList

sealed class CategoriesUiState {
    object Loading : CategoriesUiState()
    object Empty : CategoriesUiState()
    object Error : CategoriesUiState()
    data class Success(val categories: ImmutableList<CategoryItem>) : CategoriesUiState()
}
