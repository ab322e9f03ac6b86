package app.payee.view

import app.contacts.Contact
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import io.reactivex.Single

interface ContactSearchView : MvpView {
    fun isSearchAvailable(): Single<Boolean>
    fun showBlankState()
    /**
     * Read-only lists of any BaseItem subtype pass, since List is covariant.
     */
    fun updateContent(items: List<BaseItem<*, *>>)
    fun showDetailMessage(detail: String)
    fun showContactOptions(contact: Contact, options: List<String>)
}
