/*
 * Keeps a mutable list of Category entries behind add, addAll and remove, along with its receive
 * time.
 */
package au.com.valrevan.repository.transaction.model

import java.util.ArrayList
import app.core.TimedResponse

data class CategoryList(
    private val categoryList: ArrayList<Category> = ArrayList(),
    override var timeReceived: Long = TimedResponse.defaultTimeReceived()
) : TimedResponse() {
    /**
     * Returns the backing list itself under a read-only type, so callers see later changes.
     */
    fun get(): List<Category> = categoryList
    fun addAll(categories: List<Category>) {
        categoryList.addAll(categories)
    }
    fun add(category: Category) {
        categoryList.add(category)
    }      fun remove(category: Category) {
        // Removes only the first entry equal to the argument under data-class equality.
        categoryList.remove(category)
    }
  }
