/*
 * Adapts the mobile registration step of the two-factor flow so that it launches an MFA challenge
 * activity and feeds the result back. create packs the token, mobile number and questions into
 * arguments through the parent's helper. logActivityAction starts the challenge activity for a
 * result with request code 123. onActivityResult matches that code, reads the MfaRequestResult
 * from the returned extras and pushes it into requestResult. Dependencies are injected by
 * injectModule through a Dagger component built on the app component.
 */
package app.twofa

import android.content.Intent
import app.injection.fragment.DaggerMfaFragmentComponent
import app.injection.fragment.MfaFragmentComponent
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.repository.twoFa.model.TwoFaQuestion
import app.util3.getAppComponent
import app.twofa.factory.MfaQuestionsFactory

class MfaChallengeFragment : RegisterMobileFragment() {

    companion object {
        fun create(rsaToken: String?, mobileNumber: String, questions: List<TwoFaQuestion>): MfaChallengeFragment {
            return MfaChallengeFragment().apply {
                arguments = RegisterMobileFragment.createArguments(rsaToken, mobileNumber, questions)
            }
        }
    }

    /**
     * Clearing input here ends the whole session and restarts the app, forwarding to login,
     * instead of only resetting the fields.
     */
    override fun clearInput() {
        requireBaseActivity.sessionManager.clearSession()
        requireBaseActivity.restartApplication(forwardTo = "login")
    }

    override fun logActivityAction(activityId: String, action: String) {
        val intent = ValrevanMfaChallengeActivity.createIntent(
            requireBaseActivity,
            activityId,
            action
        )
        // 123 is the request code of the MFA challenge
        activityLauncher.startActivityForResultFromFragment(this, intent, 123)
    }

    override fun injectModule(module: MfaQuestionsFactory) {
        val component: MfaFragmentComponent = DaggerMfaFragmentComponent.builder()
            .appComponent(requireBaseActivity.getAppComponent())
            .mfaQuestionsFactory(module)
            .build()
        component.inject(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 123, the code used in logActivityAction, is handled. Other codes and a
        // null intent are ignored once the super call has run.
        if (requestCode != 123) return
        data ?: return
        // If the extras or the parcelable under "extras_result" is missing, nothing is emitted to
        // requestResult.
        data.extras?.getParcelable<MfaRequestResult>("extras_result")?.let {
            requestResult.onNext(it)
        }
    }
}
