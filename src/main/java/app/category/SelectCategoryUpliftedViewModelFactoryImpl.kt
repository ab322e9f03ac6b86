package app.category

import eu.Provider2

/**
 * The category picker's view model factory: each create hands the selection limit to the creator.
 */
class SelectCategoryUpliftedViewModelFactoryImpl(
    private val delegateFactory: SelectCategoryUpliftedViewModelCreator
) : SelectCategoryUpliftedViewModel.ViewModelFactory {

    override fun create(maxCategoriesToSelect: Int): SelectCategoryUpliftedViewModel =
        delegateFactory.get(maxCategoriesToSelect)

    companion object {
        /** A provider that hands out one factory over [delegateFactory]. */
        @JvmStatic
        fun createFactoryProvider(
            delegateFactory: SelectCategoryUpliftedViewModelCreator
        ): Provider2<SelectCategoryUpliftedViewModel.ViewModelFactory> {
            val factory = SelectCategoryUpliftedViewModelFactoryImpl(delegateFactory)
            return object : Provider2<SelectCategoryUpliftedViewModel.ViewModelFactory> {
                override fun get(): SelectCategoryUpliftedViewModel.ViewModelFactory = factory
            }
        }
    }
}
