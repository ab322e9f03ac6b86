/*
 * View contract a presenter drives to show an auth app package, a URL, an auth code or an invalid
 * phone number, plus smootherImpl, an ItemListDiffer update callback over BaseItem lists.
 */
package app.trip

import app.diff.ItemListDiffer
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView

interface AuthCodeView : MvpView {
    fun showAuthAppPackage(authAppPackage: String)

    fun showUrl(url: String)

    fun showAuthCode(authCode: String)

    fun showInvalidPhoneNumber(phoneNumber: String)
    val smootherImpl: ItemListDiffer.UpdateCallback<BaseItem<*, *>>
}
