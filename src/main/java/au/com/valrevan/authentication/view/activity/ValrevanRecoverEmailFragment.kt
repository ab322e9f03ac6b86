package au.com.valrevan.authentication.view.activity

import android.content.Context
import android.content.Intent
import app.errors5.ErrorCopy
import app.mfa.phone.EmailEntryFragment
import recovery.RecoveryFailedData
import app.auth3.SuccessMacSentPayload
import app.resources5.ResourceIds

class ValrevanRecoverEmailFragment : EmailEntryFragment() {
    /**
     * The host must be ValrevanRecoverMacActivity. Any other host throws ClassCastException.
     */
    override fun injectDependencies(context: Context) {
        (context as ValrevanRecoverMacActivity).requireComponent().injectFirstRecoverMacFragment(this)
    }

    /**
     * The error copy is wrapped in RecoveryFailedData and shown by the result screen.
     */
    override fun createRecoveryIntent(recoverError: ErrorCopy): Intent =
            ValrevanRecoverDetailsResultActivity.createRecoverFailedIntent(requireContext(), RecoveryFailedData(recoverError))

    /**
     * Creates an [Intent] to open the [ValrevanRecoverDetailsResultActivity] which displays that the email encompassed by the [SuccessMacSentPayload] was sent
     *
     * @param email the input from [EmailEntryFragment] that will be bundled up in the intent
     *
     * @return a [ValrevanRecoverDetailsResultActivity] intent displaying the sent mac
     */
    override fun createEmailIntent(email: String): Intent = ValrevanRecoverDetailsResultActivity
            .createRecoverSuccessMacIntent(
                    requireContext(),
                    SuccessMacSentPayload(
                            resources.getString(ResourceIds.macSentTitle),
                            "We have emailed you your details.",
                            email,
                            true,
                            false))
}
