/*
 * Inherits creation and details lookup from AccountOpeningMfaHandler and differs from the other
 * savings handler only in its type string.
 */
package mfa.activity

import app.mfa.MfaActivityApi

class SavingsAccountOpeningApprovalMfaActivity(
        repository: MfaActivityApi
) : AccountOpeningMfaHandler(repository) {

    private val activityType = "SAVINGS_ACCOUNT_OPENING_APPROVAL"

    override val mfaType: String
        get() = activityType
}
