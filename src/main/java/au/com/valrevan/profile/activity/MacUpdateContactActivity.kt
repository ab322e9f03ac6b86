/*
 * Screen for updating contact details that turns the UpdateContactActivity3 base class's save and
 * help requests into launches of other screens. The three overrides reuse the base class's
 * resultLauncher, so their results return to the base class's callback rather than to this class.
 * The two factories pack the caller's data into an ActivityArgs variant under the EXTRA_ARGS key:
 * FacilityArg adds a sub-account list and a facility, while AccountArg carries only a single
 * account. setupDependencies injects through SecurityComponent before viewModel, which supplies
 * the menuV2Enabled flag forwarded to the edit screens, is read.
 */
package au.com.valrevan.profile.activity

import android.content.Context
import android.content.Intent
import app.util3.getAppComponent
import au.com.valrevan.chat.model.ChatTopics
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Facility
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import au.com.valrevan.repository.user.model.AccountDetails
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.repository.user.model.UserProfile
import com.valrevan.service.api.account.analytics.ProductComboType
import app.inject2.SecurityComponent
import app.profile2.ContactMethod
import app.profile2.UpdateContactActivity3
import app.profile2.UpdateContactActivity3.FacilitySubAccountModel as FacilitySubAccount
import app.updatecontact.UpdateContactViewModel

class MacUpdateContactActivity : UpdateContactActivity3() {

    override fun setupDependencies() {
        SecurityComponent.builder()
            .appComponent(getAppComponent())
            .build()
            .inject(this)
    }

    override fun saveAddress(
        accountId: String,
        address: Address?,
        profileAccountIdToEdit: String?,
        profileFacilityIdToEdit: String?
    ) {
        // The account being saved and the profile ids being edited are passed separately, so the
        // address screen can tell them apart. menuV2Enabled is read from the view model at launch
        // time, not from the intent.
        val intent = MacEditAddressActivity.createAccountIntent(
            this,
            accountId,
            address,
            profileAccountIdToEdit = profileAccountIdToEdit,
            profileFacilityIdToEdit = profileFacilityIdToEdit,
            menuV2Enabled = viewModel.getUpdateEnabled()
        )
        resultLauncher.launch(intent)
    }

    override fun saveProfile(profile: UserProfile?, accountId: String) {
        // A null profile launches nothing and gives no feedback, so the user stays on this screen.
        profile?.let {
            val intent = MacUpdateEmailActivity.createIntent(
                this,
                profile,
                accountId,
                menuV2Enabled = viewModel.getUpdateEnabled()
            )
            resultLauncher.launch(intent)
        }
    }

    override fun openLiveChat(
        title: String?,
        message: String?,
        jumpError: UpdateContactViewModel.Jump.Error,
        screenName: String,
        chatTopics: ChatTopics,
        livechatDorvenoProductOption: DorveNoHelpOption,
        livechatResourceId: String,
        isEmail: Boolean,
        productComboType: ProductComboType?,
        additionalInfo: String?
    ) {
        // The base class's jump error decides which destination the error screen builds; for
        // example, a LIVE_CHAT mode becomes a LiveChat destination. isEmail selects the EMAIL
        // contact method, and any other case falls back to MAILING.
        val intent = MacUpdateContactErrorActivity.createIntent(
            context = this,
            title = title,
            message = message,
            errorMode = jumpError.errorMode,
            screenType = if (isEmail) ContactMethod.EMAIL else ContactMethod.MAILING,
            screenName = screenName,
            chatTopics = chatTopics,
            livechatDorvenoProductOption = livechatDorvenoProductOption,
            livechatResourceId = livechatResourceId,
            productComboType = productComboType,
            additionalInfo = additionalInfo
        )
        resultLauncher.launch(intent)
    }

    companion object {
        /**
         * The values go positionally into FacilityArg, whose order must match. accountId,
         * accountName, accountToEditId and facilityId are all String?, so swapping any two would
         * still compile and silently mix them up. menuV2Enabled defaults to false;
         * MacProfileActivityV2 passes true.
         */
        fun createIntentWithAccounts(
            context: Context,
            title: String?,
            accountId: String?,
            accountName: String?,
            accountsList: ArrayList<FacilitySubAccount>?,
            accountDetails: AccountDetails?,
            userProfile: UserProfile?,
            accountToEditId: String?,
            facilityId: String?,
            productComboType: ProductComboType?,
            isLivechatSupported: Boolean,
            account: Account?,
            facility: Facility?,
            email: String,
            menuV2Enabled: Boolean = false
        ): Intent {
            val intent = Intent(context, MacUpdateContactActivity::class.java)
            intent.putExtra(
                "EXTRA_ARGS",
                UpdateContactActivity3.ActivityArgs.FacilityArg(
                    title,
                    accountId,
                    accountName,
                    accountsList,
                    accountDetails,
                    userProfile,
                    accountToEditId,
                    facilityId,
                    productComboType,
                    isLivechatSupported,
                    account,
                    facility,
                    email,
                    menuV2Enabled
                )
            )
            return intent
        }

        /**
         * Same layout as createIntentWithAccounts without accountsList and facility, producing an
         * AccountArg under the same EXTRA_ARGS key. The receiving screen therefore distinguishes
         * the two only by the argument's type.
         */
        fun createIntent(
            context: Context,
            title: String?,
            accountId: String?,
            accountName: String?,
            accountDetails: AccountDetails?,
            userProfile: UserProfile?,
            accountToEditId: String?,
            facilityId: String?,
            productComboType: ProductComboType?,
            isLivechatSupported: Boolean,
            account: Account?,
            email: String,
            menuV2Enabled: Boolean = false
        ): Intent {
            val intent = Intent(context, MacUpdateContactActivity::class.java)
            intent
                .putExtra(
                    "EXTRA_ARGS",
                    UpdateContactActivity3.ActivityArgs.AccountArg(
                        title,
                        accountId,
                        accountName,
                        accountDetails,
                        userProfile,
                        accountToEditId,
                        facilityId,
                        productComboType,
                        isLivechatSupported,
                        account,
                        email,
                        menuV2Enabled
                    )
                )
            return intent
        }
    }
}
