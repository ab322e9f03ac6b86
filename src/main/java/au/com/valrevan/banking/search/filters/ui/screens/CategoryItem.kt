package au.com.valrevan.banking.search.filters.ui.screens

import java.io.Serializable

sealed class CategoryItem : Serializable {

    /**
     * SearchedCategory joins both names with a hyphen, so one subcategory found under two
     * categories gives two distinct keys.
     */
    fun key(): Any {
        return when (this) {
            is Category -> name
            is SubCategory -> name
            is SearchedCategory -> "$category-$subCategory"
        }
    }

    // A category that has nested subcategories
    data class Category(val name: String, val selectedCategoriesNumber: Int?) : CategoryItem()

    // A subcategory, which may be nested inside of an existing category
    data class SubCategory(val name: String, val isSelected: Boolean = false, val isEnabled: Boolean = true) : CategoryItem()

    // A pair of a category and a subcategory that are matching the search criteria
    data class SearchedCategory(
        val category: String,
        val subCategory: String,
        val isSelected: Boolean,
        val isEnabled: Boolean
    ) : CategoryItem()
}
