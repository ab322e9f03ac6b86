/*
 * Declares a callback that receives a selected category as a string.
 */
package marketplace.listeners

interface CategorySelectionListener {
    fun onCategorySelected(category: String)
}
