/*
 * Abstract presenter for the CDR disclosure view. It declares the three operations the view can
 * trigger: toggling an account's disclosure, stopping sharing for one resource, and revoking a
 * whole consent.
 */
package consent

import au.com.valrevan.banking.securitysettings.cdr.uidata.ConsentUiItem
import au.com.valrevan.mvp.Presenter
import cdr.disclosure.view.AccountCdrDisclosureView
import com.valrevan.service.api.cdr.model.DisclosureOption

abstract class ConsentPresenter : Presenter<AccountCdrDisclosureView>() {

    //Disclosure case
    abstract fun updateAccountDisclosure(accountResourceId: String, currentDisclosureOption: DisclosureOption)

    //Consent case
    abstract fun updateConsentResource(consentUiItem: ConsentUiItem, isFacility: Boolean, resourceId: String)

    // Consent management case
    abstract fun revokeConsent(consentUiItem: ConsentUiItem)
}
