/*
 * Supplies the TXN_ACCOUNT_OPENING type string and inherits the opening-account submitting create
 * and details calls.
 */
package mfa.activity

import app.mfa.MfaActivityApi

class TxnAccountOpeningMfaActivity(
        repository: MfaActivityApi
) : OpeningAccountSubmittingMfaActivity(repository) {

    private val activityType = "TXN_ACCOUNT_OPENING"

    override val mfaType: String
        get() = activityType
}
