/*
 * Shows a user's profile and sends each edit request raised by the UpdateContactActivity2 base
 * class to a dedicated screen. The address, email, phone and contact-detail screens are opened
 * through activityLauncher with one result callback each, and the two error screens are opened
 * with startActivity, so no result comes back from them. The ACCOUNT_ID and FACILITY_ID extras
 * written by createIntent are read back through the two private getters. They decide whether a
 * successful edit finishes this screen or only shows a toast, and they are also handed to the
 * dependency factory and to the contact-update screens.
 */
package au.com.valrevan.profile.activity

import app.accounts.buildAccountLabel
import accounts2.findById
import app.analytics4.ScreenName
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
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
import au.com.valrevan.view.showToast
import au.com.valrevan.widget.ToastHelper.ToastType
import com.valrevan.service.api.account.analytics.ProductComboType
import app.inject2.ProfileComponent
import app.dashboard.feature.FeatureFlag
import profile.edit.ProfileEditFactory
import app.profile2.ContactErrorBaseActivity.ContactErrorOption
import app.profile2.ContactMethod
import app.profile2.UpdateContactActivity2
import app.profile2.UpdateContactActivity3.FacilitySubAccountModel as FacilitySubAccount
import repository.capitalizeFirst
import app.resources5.ResourceIds

/**
 * Activity responsible of showing a Profile.
 */
class MacProfileActivityV2 : UpdateContactActivity2() {

    /**
     * Callbacks are registered in field initialisers because AndroidX only allows
     * registerForActivityResult before the activity is started. The address, email and contact
     * callbacks share one rule: on RESULT_OK, a non-null account id passes RESULT_OK to the caller
     * and closes this screen, and without one the screen stays open and shows a success toast. Any
     * other result code is ignored.
     */
    private val editAddressLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            if (getUsername() != null) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                showToast(getString(ResourceIds.addressUpdatedMessage), ToastType.SUCCESS)
            }
        }
    }

    private val updateEmailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            if (getUsername() != null) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                showToast(getString(ResourceIds.emailUpdatedMessage), ToastType.SUCCESS)
            }
        }
    }

    /**
     * Unlike the other callbacks, this one never finishes the screen. It reacts to whichever of
     * the two extras the phone screen returned, and if both are present two toasts are shown in
     * turn.
     */
    private val updatePhoneLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The returned number type goes through capitalizeFirst and fills the placeholder in
            // the success message.
            result.data?.getStringExtra("number_type")?.let { numberType ->
                showToast(getString(ResourceIds.phoneNumberUpdatedMessage, numberType.capitalizeFirst()), ToastType.SUCCESS)
            }
            result.data?.getStringExtra("error_msg")?.let { errorMessage ->
                showToast(errorMessage, ToastType.ERROR)
            }
        }
    }

    private val updateContactLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            if (getUsername() != null) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                showToast(getString(ResourceIds.contactDetailsUpdatedMessage), ToastType.SUCCESS)
            }
        }
    }

    override fun getEmail(): String? = facilityIdExtra

    override fun showImage(imagePath: String) {
        // Uses the older request-code API, not a registered launcher, so any result arrives
        // through the base class's onActivityResult handling.
        startActivityForResult(MacImageCropperActivity.createIntent(this, imagePath), 3)
    }

    override fun showAddress(address: Address?, hasEditableAccounts: Boolean) {
        val intent = MacEditAddressActivity.createIntent(this, address, hasEditableAccounts = hasEditableAccounts, menuV2Enabled = true)
        activityLauncher.launch(this, intent, editAddressLauncher)
    }

    override fun openProfileDetails(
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
        facility: Facility?,
    ) {
        // A facility gets the richer intent carrying a list of its sub-accounts. Anything else
        // gets the plain account intent, which carries no list or facility.
        if (isFacility) {
            val accountsList = ArrayList<FacilitySubAccount>()
            // The list stays empty when facilityToAccountEntity is null, when it has no facility,
            // or when the facility's accountId is empty. In all three cases an empty list, never
            // null, is still passed on.
            facilityToAccountEntity?.also { facilityAccount ->
                val accountList = profile.getAccountList()
                facilityAccount.facility?.let {
                    if (it.accountId.isNotEmpty()) {
                        // Each facility account keeps its original order. Its accountId is looked
                        // up in the profile's account list so getFriendlyName can use the matching
                        // account, and buildAccountLabel supplies the displayed account number.
                        val mappedAccountsList = facilityAccount.accounts.mapIndexed { _, details ->
                            val value = details.accountId
                            val accountFromUid = accountList.findById(value)
                            val friendlyName = details.getFriendlyName(accountFromUid)
                            val accountNumber = details.buildAccountLabel()
                            FacilitySubAccount(value, friendlyName, accountNumber)
                        }
                        mappedAccountsList.forEach { item ->
                            accountsList.add(item)
                        }
                    }
                }
            }

            // The arguments are positional and must match the factory's order. accountIdExtra and
            // facilityIdExtra become the account and facility being edited, and the final true
            // turns on menuV2Enabled.
            val intent = MacUpdateContactActivity.createIntentWithAccounts(
                this,
                title,
                accountId,
                accountName,
                accountsList,
                accountDetails,
                profile.getUserProfile(),
                accountIdExtra,
                facilityIdExtra,
                productComboType,
                isLivechatSupported,
                account,
                facility,
                email,
                true
            )
            activityLauncher.launch(this, intent, updateContactLauncher)

        } else {
            // Same as the facility branch minus the sub-account list and the facility, so the
            // target screen receives an AccountArg rather than a FacilityArg.
            val intent = MacUpdateContactActivity.createIntent(
                this,
                title,
                accountId,
                accountName,
                accountDetails,
                profile.getUserProfile(),
                accountIdExtra,
                facilityIdExtra,
                productComboType,
                isLivechatSupported,
                account,
                email,
                true
            )
            activityLauncher.launch(this, intent, updateContactLauncher)
        }
    }

    override fun showPhoneVerify(isHomePhone: Boolean, id: String?, token: String?) {
        val intent = MacUpdatePhoneNumberActivityV2.createIntent(this, isHomePhone, id, token)
        activityLauncher.launch(this, intent, updatePhoneLauncher)
    }

    override fun hideKeyboard() {
        // Opens the contact-error screen in live chat mode with fixed home-address topic and
        // product option. The LIVE_CHAT mode makes createIntent store a LiveChat destination, so
        // the chat entry on that screen can start a contextual chat.
        val intent = MacUpdateContactErrorActivity.createIntent(
            context = this,
            title = getString(ResourceIds.updateAddressTitle),
            livechatDorvenoProductOption = DorveNoHelpOption.PARTY_HOME_ADDRESS,
            chatTopics = ChatTopics.UPDATE_HOME_ADDRESS,
            errorMode = ContactErrorOption.LIVE_CHAT,
            screenType = ContactMethod.MAILING,
            screenName = ScreenName.UPDATE_ADDRESS_CONTACT_US.label,
            additionalInfo = "Live chat,Party"
        )
        startActivity(intent)
    }

    override fun openActivityUpdateEmail(profile: UserProfile, accountId: String?, hasEditableAccounts: Boolean) {
        val intent = MacUpdateEmailActivity.createIntent(this, profile, accountId, menuV2Enabled = true)
        activityLauncher.launch(this, intent, updateEmailLauncher)
    }

    override fun getPhotoAuthority(): String = "au.com.valrevan.banking"

    override fun injectDependencies() {
        // A new component is built on each call with the current intent's ids and the two
        // feature-flag names. Anything injected is only usable after this has run.
        ProfileComponent
            .builder()
            .appComponent(getAppComponent())
            .profileEditFactory(ProfileEditFactory(FeatureFlag.PROFILE_V2_EDIT.flagName, FeatureFlag.MENU_V2.flagName, accountIdExtra, facilityIdExtra))
            .build()
            .inject(this)
    }

    override fun getUsername(): String? = accountIdExtra

    /**
     * HELP_CENTRE mode stores a HelpCentre destination, so on the error screen the live chat entry
     * opens the help page instead of starting a chat.
     */
    override fun openScreen(title: String, screenType: ContactMethod) {
        val intent = MacUpdateContactErrorActivity.createIntent(
            context = this,
            title = title,
            errorMode = ContactErrorOption.HELP_CENTRE,
            screenType = screenType,
            additionalInfo = "Help centre,Party"
        )
        startActivity(intent)
    }

    /**
     * Read from the intent on every access rather than cached, so it is never stale, and it yields
     * null when the extra is absent.
     */
    private val accountIdExtra: String?
        get() = intent?.getStringExtra("ACCOUNT_ID")

    private val facilityIdExtra: String?
        get() = intent?.getStringExtra("FACILITY_ID")

    companion object {
        // accountId is required, while facilityId may be null; a null facilityId is stored as-is
        // and later reads back as null.
        fun createIntent(context: Context, accountId: String, facilityId: String?): Intent {
            val intent = Intent(context, MacProfileActivityV2::class.java)
            val bundle = Bundle()
            bundle.putString("ACCOUNT_ID", accountId)
            bundle.putString("FACILITY_ID", facilityId)
            intent.putExtras(bundle)
            return intent
        }
    }
}
