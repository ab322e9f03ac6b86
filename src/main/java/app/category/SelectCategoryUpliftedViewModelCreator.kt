package app.category

import app.transaction3.TransactionRepositoryImpl
import eu.Provider2

/**
 * Builds the category picker's view model for a given selection limit, taking the transaction
 * repository from its provider on each call (the constructor factory the category component calls).
 */
class SelectCategoryUpliftedViewModelCreator(
    private val transactionRepository: Provider2<TransactionRepositoryImpl>
) {

    fun get(maxCategoriesToSelect: Int): SelectCategoryUpliftedViewModel =
        SelectCategoryUpliftedViewModel(maxCategoriesToSelect, transactionRepository.get())

    companion object {
        @JvmStatic
        fun create(transactionRepository: Provider2<TransactionRepositoryImpl>): SelectCategoryUpliftedViewModelCreator =
            SelectCategoryUpliftedViewModelCreator(transactionRepository)
    }
}
