/*
 * Declares presenter callbacks for a contact search bound to ContactSearchView: text changes,
 * clearing, picking a contact, and picking one detail of a contact.
 */
package app.payee2

import app.contacts.Contact
import app.payee.view.ContactSearchView
import au.com.valrevan.mvp.Presenter

abstract class PayeeContactSearchPresenter : Presenter<ContactSearchView>() {

    abstract fun onSearchTextChanged(searchText: String)

    abstract fun onContactSelected(contact: Contact)

    abstract fun onContactDetailSelected(contact: Contact, detail: String)

    abstract fun onClearSearch()
}
