/*
 * Runs a phone-update screen that uses request codes and onActivityResult instead of registered
 * result launchers. createIntent stores a home-phone flag, profile id, token and menu flag, and
 * injectDependencies reads them back to build the component with PhoneUpdateFactory. showOptions
 * opens an item picker under code 1005, and startMfa opens the MFA challenge under code 123. Only
 * code 123 is acted on here: its returned result is pushed onto getMfaResults().
 */
package au.com.valrevan.profile.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity
import au.com.valrevan.picker.di.view.activity.ValrevanSelectItemActivity
import au.com.valrevan.picker.model.SelectItem
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import profile.edit.PhoneUpdateFactory
import app.inject2.ContactComponent as DaggerContactComponent
import app.profile2.UpdatePhoneBaseActivity
import app.util3.getAppComponent
import app.util3.toMutableCopy

class MacUpdatePhoneNumberActivity : UpdatePhoneBaseActivity() {

    companion object {
        /**
         * A null id or token is stored as an empty string. The null checks in injectDependencies
         * therefore never fire for intents built here, and an empty value is passed on unchanged.
         */
        fun createIntent(
            context: Context,
            isHomePhone: Boolean,
            id: String?,
            token: String?,
            menuV2Enabled: Boolean = false
        ): Intent {
            val intent = Intent(context, MacUpdatePhoneNumberActivity::class.java)
            val parameters = Bundle()
            parameters.putBoolean("is_home_phone", isHomePhone)
            parameters.putString("profile_id", id.orEmpty())
            parameters.putString("profile_token", token.orEmpty())
            parameters.putBoolean("menu_v2_enabled", menuV2Enabled)
            intent.putExtras(parameters)
            return intent
        }
    }

    override fun injectDependencies() {
        // When the extra is absent this defaults to true.
        val isHomePhone = intent.getBooleanExtra("is_home_phone", true)
        // This throws only when the extra is missing entirely, as it is in an intent not built by
        // createIntent.
        val id =
            intent.getStringExtra("profile_id")
                ?: throw RuntimeException("please call create intent")
        val token =
            intent.getStringExtra("profile_token")
                ?: throw RuntimeException("please call create intent")
        val menuV2Enabled = intent.getBooleanExtra("menu_v2_enabled", false)

        DaggerContactComponent.builder()
            .appComponent(this.getAppComponent())
            .module(PhoneUpdateFactory(isHomePhone, id, token, menuV2Enabled))
            .build()
            .inject(this)
    }

    /**
     * The list is passed to the picker as a copy made by toMutableCopy.
     */
    override fun showOptions(titleRes: Int, map: List<SelectItem>) {
        val intent =
            ValrevanSelectItemActivity.createIntent(
                context = this@MacUpdatePhoneNumberActivity,
                items = map.toMutableCopy(),
                titleRes = titleRes
            )
        // 1005: request code of the option picker
        activityLauncher2.startActivityForResult(
            this@MacUpdatePhoneNumberActivity,
            intent,
            1005
        )
    }

    /**
     * This override acts only on code 123 and otherwise defers to super, so the 1005 picker result
     * gets nothing here. The result code is not checked, and a null data intent, missing extras or
     * absent "extras_result" publishes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 123: request code of the MFA challenge
        if (
            requestCode == 123 && data != null
        ) {
            data.extras?.let {
                it.getParcelable<MfaRequestResult>("extras_result")?.let {
                    getMfaResults().onNext(it)
                }
            }
        }
    }

    /**
     * This 123 must match the check in onActivityResult, or MFA results would never reach
     * getMfaResults().
     */
    override fun startMfa(activityId: String, mfaAction: String) {
        activityLauncher2.startActivityForResult(
            activity = this@MacUpdatePhoneNumberActivity,
            intent = ValrevanMfaChallengeActivity.createIntent(
                context = this,
                activityId = activityId,
                action = mfaAction
            ),
            requestCode = 123
        )
    }
}
