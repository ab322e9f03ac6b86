/*
 * Exposes an item count alongside an ItemAdapterListener for list items.
 */
package app.listing

import au.com.valrevan.telrario.listener.ItemAdapterListener

interface ItemAdapterSource {

    val itemListener: ItemAdapterListener
    val count: Int
}
