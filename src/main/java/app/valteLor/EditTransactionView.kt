/*
 * Declares the actions of a screen that edits transactions, typed against BulkValteLorView,
 * covering item selection, category, tags and notes.
 */
package app.valteLor

import app.transaction.category.SelectedCategory
import app.transaction.details.BulkValteLorView
import java.util.ArrayList

interface EditTransactionView : AccountsUiState<BulkValteLorView> {
    fun setItemSelected(selected: Boolean, position: Int): Boolean
    fun showSelectedCategory(selectedCategory: SelectedCategory?)
    fun clearTags()
    fun showTags(tags: ArrayList<String>?)
    fun removeItem(position: Int)
    fun setNotes(notes: String?)
    fun onItemClicked(position: Int)
}
