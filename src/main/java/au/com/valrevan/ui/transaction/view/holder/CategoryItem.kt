package au.com.valrevan.ui.transaction.view.holder

/**
 * A category or subcategory row in the category picker: the text it stands for and whether it is
 * the one currently chosen.
 */
interface CategoryItem {
    val isSelected: Boolean

    fun getValue(): String
}
