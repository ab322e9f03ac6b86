/*
 * Runs a second phone-update screen. It carries its arguments as one parcelable extras object and
 * uses registered result launchers instead of request codes. injectDependencies builds the
 * component from the app component alone and reads nothing from the intent. showRegions opens the
 * picker through itemPickerLauncher, whose result reaches onRegionSelected via handleItemPicked.
 * launchMfaFlow opens the challenge through mfaLauncher, whose result reaches onMfaResult via
 * handleMfaResult. Both handlers act only on RESULT_OK.
 */
package au.com.valrevan.profile.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity
import au.com.valrevan.picker.di.view.activity.ValrevanSelectItemActivity
import au.com.valrevan.picker.model.SelectItem
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.user.profile.view.activity.UpdatePhoneNumberActivityV2
import app.inject2.UpdatePhoneNumberComponent as DaggerUpdatePhoneNumberComponent
import app.util3.getAppComponent
import app.util3.toMutableCopy

class MacUpdatePhoneNumberActivityV2 : UpdatePhoneNumberActivityV2() {

    companion object {
        /**
         * A null id or token becomes an empty string inside the UpdatePhoneNumberActivityExtras
         * stored under "update_phone_number_activity_v2".
         */
        fun createIntent(context: Context, isHomePhone: Boolean, id: String?, token: String?) =
            Intent(context, MacUpdatePhoneNumberActivityV2::class.java).apply {
                val parameters = Bundle()
                parameters.putParcelable(
                    "update_phone_number_activity_v2",
                    UpdatePhoneNumberActivityV2.UpdatePhoneNumberActivityExtras(
                        isHomePhone,
                        id.orEmpty(),
                        token.orEmpty()
                    )
                )
                putExtras(parameters)
            }

        private fun handleItemPicked(
            activity: MacUpdatePhoneNumberActivityV2,
            result: ActivityResult
        ) {
            // A cancelled pick is ignored. A RESULT_OK result with no "item" parcelable also does
            // nothing.
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.getParcelableExtra<SelectItem>("item")
                    ?.let {
                        activity.onRegionSelected(it)
                    }
            }
        }

        /**
         * This uses the same RESULT_OK gate as the picker. Missing data, missing extras or a null
         * "extras_result" all end without calling onMfaResult.
         */
        private fun handleMfaResult(activity: MacUpdatePhoneNumberActivityV2,
                                    result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.extras?.let {
                    it.getParcelable<MfaRequestResult?>("extras_result")?.let {
                        activity.onMfaResult(it)
                    }
                }
            }
        }
    }

    /**
     * Unlike the other update screens, no intent values go into the component here.
     */
    override fun injectDependencies() {
        DaggerUpdatePhoneNumberComponent.builder()
            .appComponent(getAppComponent())
            .build()
            .inject(this@MacUpdatePhoneNumberActivityV2)
    }

    /**
     * This is a property initializer, so the launcher is registered at construction, before the
     * activity starts, as the Activity Result API requires.
     */
    private val itemPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleItemPicked(this@MacUpdatePhoneNumberActivityV2, result)
        }

    /**
     * The regions are passed as a copy made by toMutableCopy. The pick comes back through
     * itemPickerLauncher, not onActivityResult.
     */
    override fun showRegions(titleRes: Int, regions: List<SelectItem>) {
        val intent = ValrevanSelectItemActivity.createIntent(
            context = this@MacUpdatePhoneNumberActivityV2,
            items = regions.toMutableCopy(),
            titleRes = titleRes
        )
        activityLauncher2.startActivityWithLauncher(
            this@MacUpdatePhoneNumberActivityV2,
            intent,
            itemPickerLauncher
        )
    }

    /**
     * Like itemPickerLauncher, this is registered during construction.
     */
    private val mfaLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleMfaResult(this@MacUpdatePhoneNumberActivityV2, result)
        }

    /**
     * The challenge result returns through mfaLauncher and handleMfaResult, so no request code has
     * to be matched.
     */
    override fun launchMfaFlow(activityId: String, mfaAction: String) {
        activityLauncher2.startActivityWithLauncher(
            this@MacUpdatePhoneNumberActivityV2,
            ValrevanMfaChallengeActivity.createIntent(
                context = this,
                activityId = activityId,
                action = mfaAction
            ),
            mfaLauncher
        )
    }
}
