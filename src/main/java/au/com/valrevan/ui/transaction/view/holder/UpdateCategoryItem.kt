/*
 * Category row model; the selected flag backs isSelected and getValue returns the category name.
 */
package au.com.valrevan.ui.transaction.view.holder

data class UpdateCategoryItem(
        val category: String,
        var selected: Boolean) : CategoryItem {
    override val isSelected: Boolean
        get() = selected

    override fun getValue(): String {
        return category
    }
}
