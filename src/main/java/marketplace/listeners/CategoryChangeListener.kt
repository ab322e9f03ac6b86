/*
 * Declares a callback that receives a category name when it changes.
 */
package marketplace.listeners

interface CategoryChangeListener {
    fun onCategoryChanged(category: String)
}
