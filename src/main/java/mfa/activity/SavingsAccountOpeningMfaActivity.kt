/*
 * Supplies the SAVINGS_ACCOUNT_OPENING type string and takes both creation and details lookup from
 * AccountOpeningMfaHandler.
 */
package mfa.activity

import app.mfa.MfaActivityApi

class SavingsAccountOpeningMfaActivity(
        repository: MfaActivityApi
) : AccountOpeningMfaHandler(repository) {

    private val activityType = "SAVINGS_ACCOUNT_OPENING"

    override val mfaType: String
        get() = activityType
}
