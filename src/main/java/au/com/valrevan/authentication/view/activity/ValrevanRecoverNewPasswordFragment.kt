package au.com.valrevan.authentication.view.activity

import android.content.Context
import android.content.Intent
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import app.errors5.ErrorCopy
import io.reactivex.subjects.BehaviorSubject
import app.mfa.phone.PasswordFragment
import recovery.RecoveryFailedData
import app.auth3.SuccessPasswordResetPayload
import app.resources5.ResourceIds

/**
 * New password step of [ValrevanRecoverPasswordActivity].
 */
class ValrevanRecoverNewPasswordFragment : PasswordFragment() {

    /**
     * The host must be ValrevanRecoverPasswordActivity. Any other host throws ClassCastException.
     */
    override fun injectDependencies(context: Context) {
        (context as ValrevanRecoverPasswordActivity).requireComponent.injectFirstRecoverPasswordFragment(this)
    }

    override fun isPasswordValid(): Boolean {
        return false
    }

    /**
     * Create an [Intent] to launch the [ValrevanRecoverDetailsResultActivity] showing the failure
     */
    override fun createRecoverIntent(recoverError: ErrorCopy): Intent =
            ValrevanRecoverDetailsResultActivity.createRecoverFailedIntent(requireContext(), RecoveryFailedData(
                    recoverError))

    /**
     * Create an [Intent] to launch the [ValrevanRecoverDetailsResultActivity]
     */
    override fun createPasswordIntent(mac: String, password: String): Intent =
            ValrevanRecoverDetailsResultActivity.createRecoverSuccessPasswordIntent(
                    requireContext(),
                    SuccessPasswordResetPayload(resources.getString(ResourceIds.passwordResetTitle),
                            "You may now login using your new password",
                            mac,
                            password,
                            forwardToLogin = true,
                            canCloseFlow = false))

    /**
     * Not used by this fragment.
     */
    override fun observeMfaRequest(): Gu.a_2<MfaRequestResult>? = null

    /**
     * Not supported by this fragment.
     */
    override fun startMfaActivity(activityId: String, mfaAction: String) {
        // There is no MFA step in this flow, so any call fails at once. observeMfaRequest returns
        // null for the same reason.
        throw UnsupportedOperationException()
    }
}
