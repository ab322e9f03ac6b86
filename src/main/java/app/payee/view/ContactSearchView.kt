package app.payee.view

import app.contacts.Contact
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import fu.v_2

interface ContactSearchView : MvpView {
    fun isSearchAvailable(): v_2<Boolean>
    fun showBlankState()
    /**
     * Read-only lists of any BaseItem subtype pass, since List is covariant.
     */
    fun updateContent(items: List<BaseItem<*, *>>)
    fun showDetailMessage(detail: String)
    fun showContactOptions(contact: Contact, options: List<String>)
}
