/*
 * Contract a consent screen's view exposes to its driver: show progress, info, a consent sheet,
 * errors, an empty state or a content list, dismiss, and report the current consent's id, type and
 * item, which may be null.
 */
package app.consent

import au.com.valrevan.banking.securitysettings.cdr.uidata.ConsentUiItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import com.valrevan.service.api.consents.model.ConsentType

interface ConsentView : MvpView {
    fun showProgress()
    fun showInfo(infoTitleId: Int, infoDescriptionId: Int)
    fun showConsentSheet(consent: ConsentUiItem, isFacility: Boolean, resourceId: String)
    fun dismiss()
    fun showConsent(consent: ConsentUiItem)
    fun showErrorMessage()
    fun getConsentId(): String
    fun getConsentType(): ConsentType
    fun getConsentItem(): ConsentUiItem?
    fun showEmptyState()
    fun updateContent(itemList: List<BaseItem<*, *>>)
    fun showSoleAccountsConsent(consent: ConsentUiItem, isOnlySoleAccounts: Boolean)
}
