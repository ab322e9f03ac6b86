/*
 * Handles the first step of two-factor setup. It builds an RsaTokenFactory from the user's status
 * and token, injects its dependencies with that factory, and relays MFA challenge results. create
 * stores the status and token as arguments through TwoFaStartFragment.factory. createModule turns
 * them into the module that attachModule hands to the Dagger component. logActivityAction launches
 * the challenge activity with request code 123, and onActivityResult forwards the MfaRequestResult
 * found under "extras_result" to statusSubject.
 */
package app.twofa

import android.content.Intent
import app.injection.fragment.DaggerRsaTokenComponent
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import app.util3.getAppComponent
import app.twofa.factory.RsaTokenFactory

class StartTwoFaFragment : TwoFaStartFragment() {

    companion object {
        fun create(
            userTwoFaStatus: String,
            rsaToken: String?
        ): StartTwoFaFragment {
            return StartTwoFaFragment().apply {
                arguments = TwoFaStartFragment.factory.newArguments(userTwoFaStatus, rsaToken)
            }
        }
    }

    override fun createModule(userTwoFaStatus: String, rsaToken: String?): RsaTokenFactory {
        return RsaTokenFactory(userTwoFaStatus, rsaToken)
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

    /**
     * module is nullable here and is passed to the builder unchanged.
     */
    override fun attachModule(module: RsaTokenFactory?) {
        val rsaTokenComponent = DaggerRsaTokenComponent.builder()
            .appComponent(requireBaseActivity.getAppComponent())
            .rsaTokenFactory(module)
            .build()

        rsaTokenComponent.inject(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only code 123 from logActivityAction is handled; the super call still runs for every
        // code.
        if (requestCode != 123) {
            return
        }

        // A null intent, missing extras or a missing result leaves statusSubject untouched.
        data?.extras?.getParcelable<MfaRequestResult>("extras_result")?.let { mobileResult ->
            statusSubject.onNext(mobileResult)
        }
    }
}
