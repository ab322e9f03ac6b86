package app.transactions.settings

import au.com.valrevan.telrario.item.BaseItem

/**
 * A row-tap listener that is handed the tapped item itself rather than its position; the item
 * adapter looks the item up (ItemAdapter.setOnItemClickListener(OnItemClickListener)).
 */
interface OnItemClickListener {
    fun onItemClick(item: BaseItem<*, *>)
}
