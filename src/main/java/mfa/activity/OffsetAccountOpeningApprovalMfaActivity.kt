/*
 * Reuses the opening-account submitting create and details calls and changes only the reported MFA
 * type.
 */
package mfa.activity

import app.mfa.MfaActivityApi

class OffsetAccountOpeningApprovalMfaActivity(
        repository: MfaActivityApi
) : OpeningAccountSubmittingMfaActivity(repository) {

    private val activityType = "OFFSET_ACCOUNT_OPENING_APPROVAL"

    override val mfaType: String
        get() = activityType
}
