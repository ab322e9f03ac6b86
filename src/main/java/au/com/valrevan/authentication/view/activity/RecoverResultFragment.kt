/*
 * Finishes an SMS-code unlock flow by building the Intent for the result screen. On success that
 * screen shows the unlocked MAC; on failure it wraps the error copy.
 */
package au.com.valrevan.authentication.view.activity

import android.content.Context
import android.content.Intent
import app.errors5.ErrorCopy
import payloads.RecoveryFailedData
import app.auth3.SuccessUnlockMacPayload
import app.mfa.phone.BaseSmsCodeFragment
import app.resources5.ResourceIds

class RecoverResultFragment : BaseSmsCodeFragment() {
    /**
     * Requires the host to be the unlock-MAC activity, or the cast throws ClassCastException.
     */
    override fun injectDependencies(context: Context) {
        (context as ValrevanUnlockMacActivity).requireComponent().injectFirstUnlockMacFragment(this)
    }

    override fun createMacIntent(mac: String): Intent {
        // The MAC name is passed as the single format argument of the title string built below.
        val macName = resources.getString(ResourceIds.RECOVER_MAC_NAME)
        return ValrevanRecoverDetailsResultActivity.createUnlockSuccessMacIntent(
            requireContext(),
            SuccessUnlockMacPayload(
                resources.getString(ResourceIds.RECOVER_MAC_FORMAT, macName),
                "You can use your Contoso ID to log back in",
                mac,
                true,
                false,
            ),
        )
    }

    override fun createRecoveryIntent(recoverError: ErrorCopy): Intent =
        ValrevanRecoverDetailsResultActivity.createRecoverFailedIntent(
            requireContext(),
            RecoveryFailedData(recoverError),
        )
}
