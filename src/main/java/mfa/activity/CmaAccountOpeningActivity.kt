/*
 * Handles CMA account opening as an MFA activity, routed through the repository's CMA
 * joint-approval calls and wrapper DTO.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.mfa.model.payment.MfaCmaJointApprovalActivityDetailsWrapperDto
import io.reactivex.Single
/**
 * Declared top-level and public, so it is visible outside this file, unlike the private BFS type
 * constants.
 */
const val CMA_ACCOUNT_OPENING = "CMA_ACCOUNT_OPENING"

class CmaAccountOpeningActivity(
    private val repository: MfaActivityApi,
) : MfaHandler<MfaCmaJointApprovalActivityDetailsWrapperDto> {
    private val activityType = CMA_ACCOUNT_OPENING
    private val dtoClass = MfaCmaJointApprovalActivityDetailsWrapperDto::class.java

    override fun createActivity(
        identity: IdentifyMfaNotification,
        rsaToken: String?,
    ): Single<MfaCmaJointApprovalActivityDetailsWrapperDto> {
        // The emitted wrapper comes from the repository's joint-approval start call rather than
        // from a default object.
        return repository.startCmaJointApproval(
            identity,
            rsaToken,
        )
    }

    override val mfaType: String get() {
        return activityType
    }

    override fun fetchDetails(
        activityId: String,
    ): Single<MfaDetailsResult<MfaCmaJointApprovalActivityDetailsWrapperDto>> {
        // Lookup needs only the activity id, and the repository result is returned as it is.
        return repository.getCmaJointApprovalDetails(
            activityId,
        )
    }
}
