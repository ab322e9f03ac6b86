/*
 * Callback that hands the selecting SelectCategoryFragment instance to its implementer.
 */
package app.transaction2

import au.com.valrevan.transaction.view.fragment.SelectCategoryUpliftedFragment as SelectCategoryFragment

interface CategoryUpliftListener {
    fun onCategorySelected(selectCategoryUpliftedFragment: SelectCategoryFragment)
}
