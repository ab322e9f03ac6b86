/*
 * Runs the email-update screen. It builds its dependency graph from values carried in the launch
 * intent, sends update errors to a contact-error screen, and runs an MFA challenge whose outcome
 * goes back through a results subject. createIntent writes the profile, account id and two flags
 * under string keys, and injectDependencies reads the same keys back, so both sides must stay in
 * step. startMfa launches the challenge through resultLauncher. Its callback passes any returned
 * MfaRequestResult to publishMfaResult, which pushes it onto mfaResultsSubject.
 */
package au.com.valrevan.profile.activity

import app.analytics4.ScreenName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import au.com.valrevan.chat.model.ChatTopics
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.repository.user.model.UserProfile
import com.valrevan.service.api.account.analytics.ProductComboType
import profile.edit.ProfileEmailFactory
import app.inject2.ContactDetailsComponent as DaggerContactDetailsComponent
import app.profile2.ContactErrorBaseActivity
import app.profile2.ContactMethod
import app.profile2.UpdateContactActivity
import app.util3.getAppComponent

class MacUpdateEmailActivity : UpdateContactActivity() {

    companion object {
        /**
         * The defaults are accountId null, hasEditableAccounts true and menuV2Enabled false. They
         * match the fallbacks injectDependencies uses when an extra is absent. The profile is
         * stored as a Serializable.
         */
        fun createIntent(
            context: Context,
            userProfile: UserProfile,
            accountId: String? = null,
            hasEditableAccounts: Boolean = true,
            menuV2Enabled: Boolean = false
        ): Intent {
            val intent = Intent(context, MacUpdateEmailActivity::class.java)
            val parameters = Bundle()
            parameters.putSerializable("user_profile", userProfile)
            parameters.putString("account_id", accountId)
            parameters.putBoolean("has_editable_accounts", hasEditableAccounts)
            parameters.putBoolean("menu_v2_enabled", menuV2Enabled)
            intent.putExtras(parameters)
            return intent
        }

        /**
         * Forwarding depends only on the result carrying extras with a non-null "extras_result"
         * parcelable, not on the result code. A challenge that returns no data publishes nothing,
         * so subscribers get no event.
         */
        private fun publishMfaResult(activity: MacUpdateEmailActivity, result: ActivityResult) {
            result.data?.extras?.let {
                it.getParcelable<MfaRequestResult>("extras_result")?.let {
                    activity.mfaResultsSubject.onNext(it)
                }
            }
        }
    }

    /**
     * The profile is mandatory: an intent not built by createIntent has no "user_profile" extra
     * and fails here with a RuntimeException. A missing account id stays null, and missing flags
     * fall back to true and false.
     */
    override fun injectDependencies() {
        val profile =
            intent.getSerializableExtra("user_profile") as UserProfile?
                ?: throw RuntimeException("please call create intent")
        val accountId = intent.getStringExtra("account_id")
        val hasEditableAccounts = intent.getBooleanExtra("has_editable_accounts", true)
        val menuV2Enabled = intent.getBooleanExtra("menu_v2_enabled", false)

        // The app component and a ProfileEmailFactory module built from the intent values produce
        // the component, which then injects this activity.
        DaggerContactDetailsComponent.builder()
            .appComponent(this.getAppComponent())
            .module(
                ProfileEmailFactory(
                    userProfile = profile,
                    accountId = accountId,
                    hasEditableAccounts = hasEditableAccounts,
                    menuV2Enabled = menuV2Enabled
                )
            )
            .build()
            .inject(this)
    }

    /**
     * A null resourceId is replaced by an empty string. The screen type, chat topic and screen
     * name are fixed to their email variants, so only the caller's text, mode and live-chat
     * details change between errors.
     */
    override fun openActivityUpdateError(
        title: String?,
        message: String?,
        resourceId: String?,
        errorMode: ContactErrorBaseActivity.ContactErrorOption,
        dorveNoHelpOption: DorveNoHelpOption,
        productComboType: ProductComboType?,
        additionalInfo: String?
    ) {
        val intent = MacUpdateContactErrorActivity.createIntent(
            context = this,
            title = title,
            errorMode = errorMode,
            screenType = ContactMethod.EMAIL,
            message = message,
            chatTopics = ChatTopics.UPDATE_ACCOUNT_EMAIL_ADDRESS,
            screenName = ScreenName.UPDATE_EMAIL_CONTACT_US.label,
            livechatDorvenoProductOption = dorveNoHelpOption,
            livechatResourceId = resourceId ?: "",
            productComboType = productComboType,
            additionalInfo = additionalInfo
        )
        activityLauncher2.startActivity(this@MacUpdateEmailActivity, intent)
    }

    override fun startMfa(activityId: String, mfaAction: String) {
        activityLauncher2.startActivityWithLauncher(
            activity = this@MacUpdateEmailActivity,
            intent = ValrevanMfaChallengeActivity.createIntent(
                context = this,
                activityId = activityId,
                action = mfaAction
            ),
            activityResultLauncher = resultLauncher
        )
    }

    /**
     * This is a property initializer, so registration happens while the activity is constructed,
     * before it starts, which registerForActivityResult requires. The callback routes through the
     * companion helper with this instance.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            publishMfaResult(this@MacUpdateEmailActivity, result)
        }
}
