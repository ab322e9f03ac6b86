package app.payee.view

import app.contacts.Contact
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import fu.v_2

interface ContactSearchView : MvpView {
    fun isSearchAvailable(): v_2<Boolean>
    fun showBlankState()
    /**
     * Accepts null, and the out projection lets lists of any BaseItem subtype through.
     */
    fun updateContent(items: MutableList<out BaseItem<*, *>>?)
    fun showDetailMessage(detail: String)
    fun showContactOptions(contact: Contact, options: List<String>)
}
