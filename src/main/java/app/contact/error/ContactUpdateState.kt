/*
 * Models the state of the update-contact error flow as a sealed hierarchy whose base carries every
 * shared field as a mutable property. DefaultState and BlankState are singleton objects, so a
 * write to one of their fields is seen by every holder of that object. Facility adds a list of
 * facility sub-accounts.
 */
package app.contact.error

import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import au.com.valrevan.repository.user.model.AccountDetails
import au.com.valrevan.repository.user.model.UserProfile
import app.profile2.UpdateContactActivity3.FacilitySubAccountModel as FacilitySubAccount
import app.updatecontact.UpdateContactViewModel
import com.valrevan.service.api.account.analytics.ProductComboType

/**
 * Every field starts empty, as blank strings, null details, Jump.None or the EMPTY help option,
 * and isShowEmail is the only one that starts true.
 */
sealed class ContactUpdateState(
    var title: String = "",
    var email: String = "",
    var accountId: String = "",
    var accountName: String = "",
    var accountBSBNumber: String = "",
    var accountAddress: String = "",
    var accountDetails: AccountDetails? = null,
    var emailJump: UpdateContactViewModel.Jump = UpdateContactViewModel.Jump.None,
    var emailErrorTitle: String = "",
    var emailErrorMessage: String = "",
    var mailingJump: UpdateContactViewModel.Jump = UpdateContactViewModel.Jump.None,
    var mailingErrorTitle: String = "",
    var userProfile: UserProfile? = null,
    var accountToEditId: String = "",
    var facilityToEditId: String = "",
    var isShowEmail: Boolean = true,
    var productComboType: ProductComboType? = null,
    var livechatDorvenoProductOption: DorveNoHelpOption = DorveNoHelpOption.EMPTY,
    var livechatResourceId: String = "",
    var subtitle: String = "",
    var description: String = "",
    var note: String = "",
) {
    object DefaultState : ContactUpdateState()

    /**
     * Data class equality, hashCode and copy cover only accountsList, because the inherited fields
     * are not constructor parameters here.
     */
    data class Facility(
        val accountsList: List<FacilitySubAccount>,
    ) : ContactUpdateState()

    object BlankState : ContactUpdateState()
}
