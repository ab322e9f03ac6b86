package au.com.valrevan.authentication.view.activity

import android.content.Context
import android.content.Intent
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import app.errors5.ErrorCopy
import Gu.a_2 as BehaviorSubject
import app.mfa.phone.PasswordFragment
import app.auth3.SuccessPasswordResetPayload
import app.resources5.ResourceIds

/**
 * Default [PasswordFragment] implementation for [ValrevanChangePasswordActivity].
 */
open class ValrevanChangePasswordFragment : PasswordFragment() {

        override fun createRecoverIntent(recoverError: ErrorCopy): Intent {
            throw IllegalArgumentException("Not implemented")
        }

    /**
     * Create an [Intent] to launch the [ValrevanRecoverDetailsResultActivity]
     */
    override fun createPasswordIntent(mac: String, password: String): Intent =
            ValrevanRecoverDetailsResultActivity.createRecoverSuccessPasswordIntent(
                    requireContext(),
                    SuccessPasswordResetPayload(
                            resources.getString(ResourceIds.passwordResetTitle),
                            "You may now login using your new password",
                            mac,
                            password,
                            forwardToLogin = true,
                            canCloseFlow = false))

    /**
     * The [BehaviorSubject] that [observeMfaRequest] returns. It starts as [MfaRequestResult.Pending] and
     * receives the result of the MFA challenge.
     */
    private val resultSubject = BehaviorSubject.createDefault<MfaRequestResult>(MfaRequestResult.Pending)

    /**
     * Allows observation of the MFA completion
     */
    override fun observeMfaRequest(): BehaviorSubject<MfaRequestResult> = resultSubject

    /**
     * Shows the password changed message and notifies the listener.
     */
    override fun submitCredentials(mac: String, password: String) {
        // listener is null after onDetach, so the callback is skipped when the fragment has no
        // host.
        showPasswordUpdated("Password changed!")
        listener?.onPasswordChanged()
    }

    /**
     * Start the MFA challenge to verify the change password
     *  @param activityId the id of the MFA activity
     *  @param mfaAction the MFA action to challenge
     */
    override fun startMfaActivity(activityId: String, mfaAction: String) {
        val intent = ValrevanMfaChallengeActivity.createIntent(requireContext(), activityId, mfaAction)
        // The result comes back to onActivityResult under MFA_ACTIVITY_REQUEST_CODE.
        activityLauncher.startActivityForResultFromFragment(this, intent, MFA_ACTIVITY_REQUEST_CODE)
    }

    override fun showRecoverError(recoverError: ErrorCopy) {

    }

    override fun isPasswordValid(): Boolean {
        return false
    }

    /**
     * Passes the result of the MFA challenge, delivered via onActivityResult, to [resultSubject]
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked. Any result with a parcelable under "extras_result" is pushed,
        // and a missing intent or extra leaves resultSubject unchanged.
        if (requestCode == MFA_ACTIVITY_REQUEST_CODE && data != null) {
            val mfaRequestResult = data.extras?.getParcelable<MfaRequestResult>("extras_result")
            mfaRequestResult?.let {
                resultSubject.onNext(it)
            }
        }
    }

    interface ValrevanChangePasswordListener {
        fun onPasswordChanged()
    }

    private var listener: ValrevanChangePasswordListener? = null

    override fun onAttachToContext(context: Context) {
        super.onAttachToContext(context)
        try {
            // A parent fragment takes precedence over the activity. If it does not implement the
            // listener, the activity is never tried.
            listener = (parentFragment ?: activity) as ValrevanChangePasswordListener
        } catch (e: ClassCastException) {
            throw ClassCastException("Make sure your parent fragment/activity implements "
                    + ValrevanChangePasswordListener::class.java.simpleName)
        }
    }

    override fun onDetach() {
        // Cleared before super.onDetach so no callback reaches a detached host.
        listener = null
        super.onDetach()
    }

    /**
     * The host must be ValrevanChangePasswordActivity, otherwise the cast throws
     * ClassCastException.
     */
    override fun injectDependencies(context: Context) {
        (context as ValrevanChangePasswordActivity).requireComponent.injectSecondChangePasswordFragment(this)
    }

    companion object {
        /**
         * This must differ from any other request code this fragment uses with activityLauncher.
         */
        private const val MFA_ACTIVITY_REQUEST_CODE = 123
    }
}
