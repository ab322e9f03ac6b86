/*
 * Keeps the category picker's state in a Compose MutableState and updates it from coroutines in
 * viewModelScope. getAllCategories sets Loading, takes one category map from the repository, keeps
 * only the keys that have a non-null list, and publishes Success with the selection limit, or
 * Failed on error. confirm waits 250 ms and then sets closeAfterConfirmation. Every write goes
 * through updateState, which replaces the whole state with a copy of the current one.
 */
package app.category

import Dw.i_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.transaction3.TransactionRepositoryImpl
import app.util3.ImmutableList
import app.util3.ReadOnlyMap
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import search.filters.ui.CategoriesState

class SelectCategoryUpliftedViewModel(
    private val maxCategoriesToSelect: Int,
    private val transactionRepositoryImpl: TransactionRepositoryImpl
) : ViewModel(){

    private val uiState: MutableState<SelectCategoryUiState> = mutableStateOf(SelectCategoryUiState())

    fun confirm() {
        viewModelScope.launch {
            try {
                // If viewModelScope is cancelled during this pause, the close flag is never set
                // and the CancellationException is caught below.
                delay(250L)
                updateState(getUiState().copy(closeAfterConfirmation = true))
            } catch (t: Throwable) {
                Xx.a_2.a.e(t)
            }
        }
    }

    fun getAllCategories() {
        // Loading is set synchronously, before the coroutine starts, so readers see it at once.
        updateState(getUiState().copy(categoriesUiResult = CategoriesState.Loading))
        viewModelScope.launch {
            try {
                i_2.b(
                    transactionRepositoryImpl.categoriesMap
                        .take(1)
                )
                    .collectLatest { categories ->
                        // keys without a category list are left out
                        val categoriesMap = HashMap<String, ImmutableList<String>>()
                        for (key in categories.keys) {
                            // For example, a map of A to [x] and B to null yields only A in
                            // categoriesMap.
                            val list = categories[key]?.let { ImmutableList(it) }
                            if (list != null) {
                                categoriesMap[key] = list
                            }
                        }
                        updateState(getUiState().copy(
                            categoriesUiResult =
                            CategoriesState
                                .Success(maxCategoriesToSelect, ReadOnlyMap(categoriesMap))))
                    }
            } catch (t: Throwable) {
                Xx.a_2.a.e(t)
                // Any throwable, including one thrown during collection, replaces the result with
                // Failed, even after an earlier Success.
                updateState(
                    getUiState().copy(
                        categoriesUiResult = CategoriesState.Failed
                    )
                )
            }
        }
    }

    private fun updateState(input: SelectCategoryUiState) {
        uiState.value = input
    }

    fun getUiState() = uiState.value

    companion object {
        fun createFactory(
            factory: ViewModelFactory,
            maxCategoriesToSelect: Int
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // modelClass is not consulted: the factory-built instance is returned for
                    // whatever class is requested, with an unchecked cast to T.
                    return factory.create(maxCategoriesToSelect) as T
                }
            }
        }
    }

    /**
     * Builds an instance for a given selection limit, and createFactory adapts it to
     * ViewModelProvider.Factory.
     */
    interface ViewModelFactory {
        fun create(maxCategoriesToSelect: Int): SelectCategoryUpliftedViewModel
    }
}
