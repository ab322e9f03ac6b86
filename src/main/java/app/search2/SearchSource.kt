/*
 * Supplies the list items shown for a search term, its hint and contacts.
 */
package app.search2

import app.contacts.Contact
import au.com.valrevan.telrario.item.BaseItem

interface SearchSource {
    fun searchItems(
        contacts: List<Contact>,
        search: String,
        hint: String?
    ): List<BaseItem<*, *>>
}
