/*
 * Declares one inject operation that receives a SelectCategoryFragment instance.
 */
package app.transaction.factory

import category.SelectCategoryFragment

interface SelectCategoryFragmentInjector {

    fun inject(selectCategoryFragment: SelectCategoryFragment)
}
