/*
 * Load state of an item list: in progress, failed with a message, empty, or loaded with its items.
 */
package app.accounts.grouping3

import au.com.valrevan.telrario.item.BaseItem

sealed class ItemsResult {
    object Loading : ItemsResult()
    data class Error(val errorMessage: String) : ItemsResult()
    object Empty : ItemsResult()
    data class Success(val items: ArrayList<BaseItem<*, *>>) : ItemsResult()
}
