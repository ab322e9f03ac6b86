/*
 * Callback for reloading security items and for reacting to an item selected by type.
 */
package security2

interface SecurityItemListener {

    fun refreshItems()

    fun onItemSelected(itemType: SecurityItemType)
}
