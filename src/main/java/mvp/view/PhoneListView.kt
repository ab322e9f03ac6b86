/*
 * Declares a screen of BaseItem rows that can show an error for a phone number, open links or
 * dial.
 */
package mvp.view

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView

interface PhoneListView : MvpView {
    fun showItems(items: List<BaseItem<*, *>>)

    fun showPhoneError(phoneNumber: String)

    fun openLink(link: String)

    fun dialPhone(phoneNumber: String)
}
