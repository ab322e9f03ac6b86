/*
 * Declares what a profile screen must offer: reading the account id, username and email back from
 * it; showing the user, username, address, image, MAC, item lists, field errors, warnings and
 * options; and opening the email update, profile details, phone verification and contact method
 * screens. It extends ItemListDiffer.UpdateCallback over BaseItem like AccountSettingsView.
 */
package app.account.views

import app.diff.ItemListDiffer
import app.profile2.ContactMethod
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Facility
import au.com.valrevan.repository.accounts.model.FacilityToAccountList
import au.com.valrevan.repository.profile.model.Profile
import au.com.valrevan.repository.user.model.AccountDetails
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.repository.user.model.User
import au.com.valrevan.repository.user.model.UserProfile
import com.valrevan.service.api.account.analytics.ProductComboType

interface ProfileUpdateView : MvpView, ItemListDiffer.UpdateCallback<BaseItem<*, *>> {
    /**
     * These getters return nullable values, so callers must handle null.
     */
    fun getAccountId(): String?
    fun getUsername(): String?
    fun getEmail(): String?
    fun finishScreen()
    fun hideKeyboard()
    fun showWarning(message: String?)
    fun showSaved()
    fun scrollToPosition(position: Int)
    fun showItems(itemList: ArrayList<BaseItem<*, *>>?)
    fun showEmptyState()
    /**
     * When only profile is given, accountId is null and hasEditableAccounts is true; pass false
     * explicitly when no account can be edited.
     */
    fun openActivityUpdateEmail(profile: UserProfile, accountId: String? = null, hasEditableAccounts: Boolean = true)
    fun openScreen(title: String, screenType: ContactMethod)
    /**
     * Several neighbouring parameters share the type String? (title, accountId, accountName), so
     * swapping them still compiles. Keep the argument order exact. The profile, isFacility,
     * isLivechatSupported and email are required non-null.
     */
    fun openProfileDetails(
        profile: Profile,
        title: String?,
        accountId: String?,
        accountName: String?,
        facilityToAccountEntity: FacilityToAccountList?,
        accountDetails: AccountDetails?,
        isFacility: Boolean,
        productComboType: ProductComboType?,
        isLivechatSupported: Boolean,
        account: Account?,
        email: String,
        facility: Facility?
    )

    fun showError(errorMessage: String)
    fun showImage(imagePath: String)
    fun showAddress(address: Address?, hasEditableAccounts: Boolean)
    fun showPhoneVerify(isHomePhone: Boolean, id: String?, token: String?)
    /**
     * Both the array and each entry in it may be null.
     */
    fun showOptions(options: Array<String?>?)
    fun showFieldError(fieldName: String?)
    /**
     * The maximum length comes with each call instead of being fixed in the view.
     */
    fun showUsername(username: String, userNameMaxLength: Int)
    fun showUser(user: User)
    fun showMessage(message: String?)
    fun showMac(mac: String?)
}
