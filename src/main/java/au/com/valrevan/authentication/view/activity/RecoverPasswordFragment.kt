/*
 * Drives a phone-number recovery screen by opening other activities and passing on what they
 * return. The item picker and the MFA challenge each start under their own request code.
 * onActivityResult uses that code to send the returned extra to presenter.onItemSelected or to
 * mfaResultSubject. A failure becomes an Intent for a result screen that carries the error copy.
 * Dependencies arrive through initWithContext, which needs the host to be the recover-password
 * activity.
 */
package au.com.valrevan.authentication.view.activity

import android.content.Context
import android.content.Intent
import androidx.core.app.ActivityOptionsCompat
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity
import au.com.valrevan.picker.di.view.activity.ValrevanSelectItemActivity
import au.com.valrevan.picker.model.SelectItem
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import app.errors5.ErrorCopy
import payloads.RecoveryFailedData
import app.mfa.phone.PhoneNumberView
import app.biometric2.SharedElementTransitions
import app.util3.toMutableCopy

class RecoverPasswordFragment : PhoneNumberView() {
    override fun createRecoverIntent(recoverError: ErrorCopy): Intent =
        ValrevanRecoverDetailsResultActivity.createRecoverFailedIntent(
            requireContext(),
            RecoveryFailedData(recoverError),
        )

    /**
     * Opens the item picker with the given title resource and options, animating shared elements
     * taken from the host activity; the chosen item comes back under PICKER_REQUEST_CODE.
     */
    override fun showPicker(
        titleRes: Int,
        map: List<SelectItem>,
    ) {
        val intent =
            ValrevanSelectItemActivity.createIntent(requireContext(), map.toMutableCopy(), titleRes)
        val activityOptionsCompat =
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                requireActivity(),
                *SharedElementTransitions.createTransitionPairs(requireActivity()),
            )
        startActivityForResult(intent, PICKER_REQUEST_CODE, activityOptionsCompat.toBundle())
    }

    override fun showMfaChallenge(
        activityId: String,
        mfaAction: String,
        mac: String?,
    ) {
        val intent =
            ValrevanMfaChallengeActivity.createIntent(
                requireActivity(),
                activityId,
                action = mfaAction,
                mac = mac,
            )
        activityLauncher.startActivityForResultFromFragment(this, intent, MFA_REQUEST_CODE)
    }

    /**
     * The cast throws ClassCastException if this fragment is attached to any other activity.
     */
    override fun initWithContext(context: Context) {
        (context as ValrevanRecoverPasswordActivity).requireComponent.injectSecondRecoverPasswordFragment(this)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // A null result Intent is ignored, and so are missing extras; the extra keys read here
        // must match the ones the launched activities set.
        data?.let {
            when (requestCode) {
                MFA_REQUEST_CODE -> {
                    it.extras?.getParcelable<MfaRequestResult>("extras_result")?.let { result ->
                        mfaResultSubject.onNext(result)
                    }
                }

                PICKER_REQUEST_CODE -> {
                    it.getParcelableExtra<SelectItem>("item")?.let { selectItem ->
                        presenter.onItemSelected(selectItem)
                    }
                }

                else -> Unit
            }
        }

    }

    companion object {
        /**
         * The two codes differ so the when branch can tell the MFA and picker results apart.
         */
        const val MFA_REQUEST_CODE = 123
        const val PICKER_REQUEST_CODE = 1001
    }
}
