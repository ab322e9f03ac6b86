/*
 * Declares the variable rate review calls as RxJava Singles, each emitting one response DTO or an
 * error.
 */
package com.valrevan.service.api.vrr

import com.valrevan.service.api.vrr.model.VrrEligibilityResponseDto
import com.valrevan.service.api.vrr.model.VrrOutcomeResponseDto
import com.valrevan.service.api.vrr.model.VrrSubmitResponseDataDto
import io.reactivex.Single

interface VariableRateReviewService {
    fun getEligibility(facilityResourceId: String): Single<VrrEligibilityResponseDto>
    fun getOutcome(repriceId: String): Single<VrrOutcomeResponseDto>
    fun submitVrr(facilityResourceId: String, rsaToken: String): Single<VrrSubmitResponseDataDto>

    /**
     * These are request-name strings the implementation passes to snitchToAnalytics to label each
     * call, plus a rate type value.
     */
    companion object {
        const val REQUEST_GET_VRR_OUTCOME = "getVrrOutcome"
        const val REQUEST_GET_VRR_ELIGIBILITY = "getVrrEligibility"
        const val REQUEST_GET_VRR_TEMPLATE = "getVrrTemplate"
        const val REQUEST_SUBMIT_VRR = "submitVrr"
        const val INTEREST_RATE_TYPE_FIXED = "FIXED"
    }
}
