/*
 * Binds the BSA_OPENING MFA type to the behaviour inherited from ApplicationSubmittingMfaActivity.
 */
package mfa.activity

import app.mfa.MfaActivityApi

internal class BsaOpeningActivity(
    repository: MfaActivityApi
) : ApplicationSubmittingMfaActivity(repository) {

    override val mfaType: String = "BSA_OPENING"
}
