package app.transaction2

import selectcategory.SelectCategoryFragment

interface CategoryUpliftListener {
    /**
     * Receives the fragment itself rather than a selected category value.
     */
    fun onCategorySelected(selectCategoryUpliftedFragment: SelectCategoryFragment)
}
