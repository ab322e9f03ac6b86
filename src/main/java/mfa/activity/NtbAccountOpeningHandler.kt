/*
 * Reuses the application-submitting MFA activity and overrides only mfaType, with a fixed type
 * string.
 */
package mfa.activity

import app.mfa.MfaActivityApi

open class NtbAccountOpeningHandler(repository: MfaActivityApi): ApplicationSubmittingMfaActivity(repository) {

    private val activityType = "NTB_ACCOUNT_OPENING"

    override val mfaType: String get() {
        return activityType
    }
}
