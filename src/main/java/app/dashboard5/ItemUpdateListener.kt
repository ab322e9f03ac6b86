/*
 * Reports a single insert or removal at an index together with the item list.
 */
package app.dashboard5

import au.com.valrevan.telrario.item.BaseItem

interface ItemUpdateListener {
    fun updateItemInserted(items: List<BaseItem<*,*>>, position: Int)
    fun updateItemRemoved(items: List<BaseItem<*,*>>, positionToRemove: Int)
}
