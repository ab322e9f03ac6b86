/*
 * Subcategory row model exposing its name as the value, a mutable selected flag, and isWaiting
 * defaulting to false.
 */
package au.com.valrevan.ui.transaction.view.holder

data class UpdateSubCategoryItem(
        val subCategory: String,
        var selected: Boolean,
        var isWaiting: Boolean = false) : CategoryItem {
    override val isSelected: Boolean
        get() = selected

    override fun getValue(): String {
        return subCategory
    }
}
