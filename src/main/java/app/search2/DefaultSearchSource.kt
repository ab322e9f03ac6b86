/*
 * Builds the search list with the header item first, then one ContactItem per contact in input
 * order, so empty contacts still give one item.
 */
package app.search2

import app.contacts.Contact
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.payeev2.view.adapter.ContactItem
import au.com.valrevan.search.view.item.SearchItem

class DefaultSearchSource : SearchSource {
    override fun searchItems(
        contacts: List<Contact>,
        search: String,
        hint: String?
    ): List<BaseItem<*, *>> =
        listOf(
            SearchItem(header = search, hint = hint)
        ) + contacts.map { ContactItem(it) }
}
