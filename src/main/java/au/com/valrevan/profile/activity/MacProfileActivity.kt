/*
 * Fills the shared profile screen's hooks with this app's screens. Each hook builds the intent for
 * the matching activity and starts it, some of them for a result under request codes 3, 4 and 6.
 * The ACCOUNT_ID and FACILITY_ID extras from the launching intent feed both the injected
 * ProfileEditFactory and the contact-update intents.
 */
package au.com.valrevan.profile.activity

import accounts2.findById
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.accounts.buildAccountLabel
import app.analytics4.ScreenName
import app.dashboard.feature.FeatureFlag
import app.inject2.ProfileComponent
import app.profile2.ContactErrorBaseActivity.ContactErrorOption
import app.profile2.ContactMethod
import app.profile2.ProfileActivity
import app.profile2.UpdateContactActivity3
import app.resources5.ResourceIds
import app.util3.getAppComponent
import au.com.valrevan.chat.model.ChatTopics
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Facility
import au.com.valrevan.repository.accounts.model.FacilityToAccountList
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import au.com.valrevan.repository.profile.model.Profile
import au.com.valrevan.repository.user.model.AccountDetails
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.repository.user.model.UserProfile
import au.com.valrevan.repository.user.model.getFriendlyName
import com.valrevan.service.api.account.analytics.ProductComboType
import profile.edit.ProfileEditFactory

class MacProfileActivity : ProfileActivity() {

    /**
     * These are read from the intent on each access. They are null for createIntent and set only
     * by createEditIntent.
     */
    // Its JVM getter takes another name, so that it doesn't clash with getAccountId below.
    private val accountId: String?
        @JvmName("getAccountIdExtra") get() = intent?.getStringExtra("ACCOUNT_ID")

    /**
     * Null both for createIntent and when createEditIntent is passed a null facilityId.
     */
    private val facilityId: String?
        get() = intent?.getStringExtra("FACILITY_ID")

    override fun getAccountId() = accountId

    /**
     * Returns the FACILITY_ID extra, not a value taken from the profile.
     */
    override fun getEmail() = facilityId

    /**
     * The crop result comes back under request code 3.
     */
    override fun showImage(imagePath: String) = startActivityForResult(MacImageCropperActivity.createIntent(this, imagePath), 3)

    override fun getAuthority() = "au.com.valrevan.banking"

    /**
     * Uses the home-address factory, so the editor always gets addressType "home". The result
     * comes back under request code 4.
     */
    override fun showAddress(address: Address?, hasEditableAccounts : Boolean) = activityLauncher2.startActivityForResult(this, MacEditAddressActivity.createIntent(this, address, hasEditableAccounts = hasEditableAccounts), 4)

    /**
     * A sub-account list is built only for a facility whose accountId is not empty. Each entry in
     * its accounts becomes an id, a friendly name matched against the profile's account list, and
     * an account label. In every other case the list stays empty. Inside this method the accountId
     * parameter shadows the property, so this.accountId is how the intent extra gets passed.
     */
    override fun openProfileDetails(profile: Profile, title: String?, accountId: String?, accountName: String?, facilityToAccountEntity: FacilityToAccountList?, accountDetails: AccountDetails?, isFacility: Boolean, productComboType: ProductComboType?, isLivechatSupported: Boolean, account: Account?, email: String, facility: Facility?) {
        val accountDetailsList = ArrayList<UpdateContactActivity3.FacilitySubAccountModel>()
        if (isFacility) {
            val accountList = profile.getAccountList()
            facilityToAccountEntity?.facility?.let { facility ->
                if (facility.accountId.isNotEmpty()) {
                    facilityToAccountEntity.accounts.mapIndexed { _, accountId ->
                        val id = accountId.accountId
                        val friendlyName = accountId.getFriendlyName(accountList.findById(id))
                        val accountNumber = accountId.buildAccountLabel()
                        UpdateContactActivity3.FacilitySubAccountModel(id, friendlyName, accountNumber)
                    }.forEach { accountDetailsList.add(it) }
                }
            }

            // The facility argument here is the method parameter, not the name bound inside let
            // above. A facility with no matching sub-accounts still takes this path, with an empty
            // list.
            startActivityForResult(MacUpdateContactActivity.createIntentWithAccounts(this, title, accountId, accountName, accountDetailsList, accountDetails, profile.getUserProfile(), this.accountId, this.facilityId, productComboType, isLivechatSupported, account, facility, email), 6)
        } else {
            startActivityForResult(MacUpdateContactActivity.createIntent(this, title, accountId, accountName, accountDetails, profile.getUserProfile(), this.accountId, this.facilityId, productComboType, isLivechatSupported, account, email), 6)
        }
    }

    override fun showPhoneVerify(isHomePhone: Boolean, id: String?, token: String?) {
        val intent = MacUpdatePhoneNumberActivity.createIntent(this, isHomePhone, id, token)
        activityLauncher2.startActivity(this, intent)
    }

    /**
     * Opens the contact-error screen in live-chat mode for the home address, titled from
     * updateAddressErrorTitle.
     */
    override fun hideKeyboard() = startActivity(
        MacUpdateContactErrorActivity.createIntent(
            this,
            getString(ResourceIds.updateAddressErrorTitle),
            ContactErrorOption.LIVE_CHAT,
            ContactMethod.MAILING,
            screenName = ScreenName.UPDATE_ADDRESS_CONTACT_US.label,
            chatTopics = ChatTopics.UPDATE_HOME_ADDRESS,
            livechatDorvenoProductOption = DorveNoHelpOption.PARTY_HOME_ADDRESS,
            additionalInfo = "Live chat,Party",
        ),
    )

    override fun openActivityUpdateEmail(profile: UserProfile, accountId: String?, hasEditableAccounts: Boolean) {
        val intent = MacUpdateEmailActivity.createIntent(this, profile, accountId)
        activityLauncher2.startActivity(this, intent)
    }

    /**
     * The factory receives flag names, not their values, along with both extras as read at the
     * time of this call.
     */
    override fun initDependencies() = ProfileComponent.builder()
        .appComponent(getAppComponent(this))
        .profileEditFactory(
            ProfileEditFactory(
                FeatureFlag.PROFILE_V2_EDIT.flagName,
                FeatureFlag.MENU_V2.flagName,
                accountId,
                facilityId,
            ),
        )
        .build()
        .inject(this)

    /**
     * Always opens the help-centre mode; only the title and contact method vary.
     */
    override fun openScreen(title: String, screenType: ContactMethod) = startActivity(MacUpdateContactErrorActivity.createIntent(this, title, ContactErrorOption.HELP_CENTRE, screenType, additionalInfo = "Help centre,Party"))

    companion object {
        // Carries no extras, so accountId and facilityId read as null.
        fun createIntent(context: Context) = Intent(context, MacProfileActivity::class.java)

        fun createEditIntent(context: Context, accountId: String, facilityId: String?) = Intent(context, MacProfileActivity::class.java).apply {
            val bundle = Bundle()
            bundle.putString("ACCOUNT_ID", accountId)
            bundle.putString("FACILITY_ID", facilityId)
            putExtras(bundle)
        }
    }
}
