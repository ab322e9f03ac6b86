/*
 * Adapts the shared address-editing screen to this app. The companion factories write launch
 * extras, and injectDependencies reads them back under the same keys to build the editing
 * component. Multi-factor challenges go out through mfaLauncher, and their results come back
 * through onMfaResult into the base class's mfaResultSubject. onCreate must run before showAccount
 * when the Q_CHAT flag is off, because chatLauncher is only assigned there and needs the injected
 * appNav.
 */
package au.com.valrevan.profile.activity

import analytics2.trackScreenClick
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.analytics4.ScreenName
import app.chat4.ChatLauncher
import app.chat4.ChatLauncher.ChatEntryPoint
import app.chat4.MiawChatLauncher
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.inject2.EditAddressComponent
import app.intents2.IntentNavigator
import app.profile2.ContactErrorBaseActivity.ContactErrorOption
import app.profile2.ContactMethod
import app.profile2.EditAddressActivity
import app.support.request.SupportRequestType
import app.util2.isAtLeastAndroid13
import app.util3.getAppComponent
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.chat.model.ChatTopics
import au.com.valrevan.chat.model.DorveNoProperties
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import au.com.valrevan.repository.livechat.model.mapToDorveNoHelpOption
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.repository.user.model.Address
import com.valrevan.service.api.account.analytics.ProductComboType
import javax.inject.Inject
import profile.edit.AddressEditorFactory

open class MacEditAddressActivity : EditAddressActivity() {
    @Inject
    lateinit var appNav: IntentNavigator

    @Inject
    lateinit var features: FeatureFlags
    private lateinit var chatLauncher: ChatLauncher

    /**
     * Registering in a property initializer meets the AndroidX rule that result launchers are
     * registered before the activity is started.
     */
    private val mfaLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onMfaResult(it)
    }

    /**
     * When the challenge returns no data, or no "extras_result" extra, nothing is emitted and the
     * subject's observers see no result.
     */
    private fun onMfaResult(result: ActivityResult) {
        (result.data?.extras?.getParcelable("extras_result") as MfaRequestResult?)?.let { mfaResultSubject.onNext(it) }
    }

    /**
     * The mailing contact method and mailing-address chat topic are used whatever errorMode is
     * passed. A null resourceId is sent as an empty string.
     */
    override fun openActivityUpdateError(title: String, resourceId: String?, errorMode: ContactErrorOption, dorveNoHelpOption: DorveNoHelpOption, productComboType: ProductComboType?, additionalInfo: String?) {
        val intent = MacUpdateContactErrorActivity.createIntent(this, title, errorMode, ContactMethod.MAILING, null, screenName = ScreenName.UPDATE_ADDRESS_CONTACT_US.label, chatTopics = ChatTopics.UPDATE_ACCOUNT_MAILING_ADDRESS, livechatDorvenoProductOption = dorveNoHelpOption, livechatResourceId = resourceId ?: "", productComboType = productComboType, additionalInfo = additionalInfo)
        activityLauncher2.startActivity(this, intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        chatLauncher = MiawChatLauncher(appNav, activityLauncher2, this)
    }

    /**
     * Launching through mfaLauncher rather than startActivity is what routes the challenge's
     * result back to onMfaResult.
     */
    override fun startMfa(activityId: String, mfaAction: String) {
        activityLauncher2.launch(this, ValrevanMfaChallengeActivity.createIntent(this, activityId, mfaAction), mfaLauncher)
    }


    /**
     * addressType is the only required extra, and a missing one throws IllegalArgumentException
     * with "missing address type". Both factories set it, to "home" or "account". The other extras
     * fall back to defaults: with no extras at all, fetchAddressOnly is false, hasEditableAccounts
     * is true and isMenuV2Enabled is false.
     */
    override fun injectDependencies() {
        val addressType = requireNotNull(intent?.extras?.getString("addressType")) { "missing address type" }
        val accountId = intent?.extras?.getString("accountid", null)
        // The typed getSerializable overload is only available from Android 13
        val address = intent?.extras?.let {
            if (isAtLeastAndroid13()) {
                it.getSerializable("address", Address::class.java)
            } else {
                // as? gives null instead of throwing when the stored value is not an Address.
                it.getSerializable("address") as? Address
            }
        }
        val fetchAddressOnly = intent?.extras?.getBoolean("fetchAddressOnly") ?: false
        val emptySearchSuggestionItem = intent?.extras?.let {
            if (isAtLeastAndroid13()) {
                it.getSerializable("emptySearchSuggestionItem", BaseItem::class.java)
            } else {
                // The star projections are needed because the generic arguments of BaseItem are
                // not known at run time.
                it.getSerializable("emptySearchSuggestionItem") as? BaseItem<*, *>
            }
        }
        val accountIdToEdit = intent?.extras?.getString("BUNDLE_EXTRA_PROFILE_EDIT_ACCOUNT_ID", null)
        val facilityIdToEdit = intent?.extras?.getString("BUNDLE_EXTRA_PROFILE_EDIT_FACILITY_ID", null)
        // The default of true matches the default in both factories, so a caller that leaves the
        // extra out gets the same result as one that keeps the default.
        val hasEditableAccounts = intent?.extras?.getBoolean("hasEditableAccounts", true) ?: true
        val isMenuV2Enabled = intent?.extras?.getBoolean("BUNDLE_EXTRA_MENU_V2_ENABLED", false) ?: false
        // All parsed extras go into one AddressEditorFactory, so a new extra has to be read here
        // and added to that constructor.
        val injector = EditAddressComponent.builder().appComponent(getAppComponent(this))
            .addressEditorFactory(AddressEditorFactory(addressType, accountId, address, fetchAddressOnly, emptySearchSuggestionItem, accountIdToEdit, facilityIdToEdit, hasEditableAccounts, isMenuV2Enabled))
            .build()
        injector.inject(this)
    }

    /**
     * Records a "Start Live Chat" click and then opens a contextual chat about the address. For a
     * home-address update, the topic is UPDATE_HOME_ADDRESS and the help option is
     * PARTY_HOME_ADDRESS. Otherwise the topic is the mailing-address one and the help option comes
     * from the account; with a null account, that gives EMPTY and an empty resource id.
     */
    override fun showAccount(account: Account?, isUpdatingHomeAddress: Boolean) {
        getAnalytics4().trackScreenClick(
            eventItem = "Start Live Chat",
            ScreenName.UPDATE_CONTACT_ADDRESS.label,
            listOf("additional_information" to if (isUpdatingHomeAddress) "home_address" else "account_mailing_address"),
        )
        val properties = DorveNoProperties(SupportRequestType.UPDATE_CONTACT_ADDRESS.label, account?.resourceId
            ?: "", if (isUpdatingHomeAddress) ChatTopics.UPDATE_HOME_ADDRESS else ChatTopics.UPDATE_ACCOUNT_MAILING_ADDRESS, if (isUpdatingHomeAddress) DorveNoHelpOption.PARTY_HOME_ADDRESS else account?.mapToDorveNoHelpOption() ?: DorveNoHelpOption.EMPTY)
        // With Q_CHAT on, the chat is opened through the navigator under the entry "Q_CONTEXTUAL_"
        // followed by the entry point, and the early return means chatLauncher is never used.
        if (features.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName)) return activityLauncher2.startActivity(
            activity = this,
            intent = appNav.openChat(
                "Q_CONTEXTUAL_${ChatEntryPoint.UPDATE_CONTACT_ADDRESS}",
                dorveNoProperties = properties
            )
        )
        chatLauncher.startContextualChat(properties, by = ChatEntryPoint.UPDATE_CONTACT_ADDRESS)
    }

    companion object {
        /**
         * Always marks the address as "home" and puts no account id, so injectDependencies reads
         * null for accountId and for both edit ids. The address extra is written only when it is
         * non-null.
         */
        fun createIntent(context: Context, address: Address?, fetchAddressOnly: Boolean = false, hasEditableAccounts: Boolean = true, menuV2Enabled: Boolean = false) = Intent(context, MacEditAddressActivity::class.java).apply {
            val bundle = Bundle()
            bundle.putString("addressType", "home")
            address?.run { bundle.putSerializable("address", this) }
            bundle.putBoolean("fetchAddressOnly", fetchAddressOnly)
            bundle.putBoolean("hasEditableAccounts", hasEditableAccounts)
            bundle.putBoolean("BUNDLE_EXTRA_MENU_V2_ENABLED", menuV2Enabled)
            putExtras(bundle)
        }

        /**
         * Marks the address as "account". The two profile edit ids are stored even when they are
         * null, and read back as null.
         */
        fun createAccountIntent(context: Context, accountId: String, address: Address?, fetchAddressOnly: Boolean = false, profileAccountIdToEdit: String? = null, profileFacilityIdToEdit: String? = null, hasEditableAccounts: Boolean = true, menuV2Enabled: Boolean = false) = Intent(context, MacEditAddressActivity::class.java).apply {
            val bundle = Bundle()
            bundle.putString("addressType", "account")
            bundle.putString("accountid", accountId)
            bundle.putString("BUNDLE_EXTRA_PROFILE_EDIT_FACILITY_ID", profileFacilityIdToEdit)
            bundle.putString("BUNDLE_EXTRA_PROFILE_EDIT_ACCOUNT_ID", profileAccountIdToEdit)
            address?.run { bundle.putSerializable("address", this) }
            bundle.putBoolean("fetchAddressOnly", fetchAddressOnly)
            bundle.putBoolean("hasEditableAccounts", hasEditableAccounts)
            bundle.putBoolean("BUNDLE_EXTRA_MENU_V2_ENABLED", menuV2Enabled)
            putExtras(bundle)
        }
    }
}
