/*
 * Implements the variable rate review calls on top of ChannelServicesV2API. Every method uses the
 * same chain: it makes the API request, unwraps it with toDataOrThrowable, then passes it through
 * snitchToAnalytics with the matching request-name constant from VariableRateReviewService.
 * Because of that order, the analytics step works on the unwrapped data or error rather than the
 * raw response. The Analytics instance is handed to BaseService, and this class overrides its
 * getValrevanThrowable hook to rebuild error objects.
 */
package com.valrevan.service.api.vrr

import analytics2.Analytics
import com.valrevan.service.api.BaseService
import com.valrevan.service.api.ChannelServicesV2API
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.model.toDataOrThrowable
import com.valrevan.service.api.vrr.model.VrrEligibilityResponseDto
import com.valrevan.service.api.vrr.model.VrrOutcomeResponseDto
import com.valrevan.service.api.vrr.model.VrrSubmitRequestDataDto
import com.valrevan.service.api.vrr.model.VrrSubmitRequestDto
import com.valrevan.service.api.vrr.model.VrrSubmitResponseDataDto
import io.reactivex.Single

class VariableRateReviewServiceImpl(
    private val channelServicesV2API: ChannelServicesV2API,
    analytics: Analytics
) : BaseService(analytics), VariableRateReviewService {

    override fun getEligibility(facilityResourceId: String): Single<VrrEligibilityResponseDto> {
        return channelServicesV2API.getVrrEligibility(facilityResourceId).toDataOrThrowable().snitchToAnalytics(VariableRateReviewService.REQUEST_GET_VRR_ELIGIBILITY)
    }

    // Rebuilds the throwable from its status code, error type, url and message only
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return MacServiceThrowable(macServiceThrowableOld.httpStatusCode, macServiceThrowableOld.errorType, macServiceThrowableOld.url, macServiceThrowableOld.message)
    }

    override fun getOutcome(repriceId: String): Single<VrrOutcomeResponseDto> {
        return channelServicesV2API.getVrrOutcome(repriceId).toDataOrThrowable().snitchToAnalytics(VariableRateReviewService.REQUEST_GET_VRR_OUTCOME)
    }

    /**
     * The RSA token goes to the API as its own argument, apart from the request body. The facility
     * id is nested two levels deep, as VrrSubmitRequestDto wrapping VrrSubmitRequestDataDto.
     */
    override fun submitVrr(facilityResourceId: String, rsaToken: String): Single<VrrSubmitResponseDataDto> {
        return channelServicesV2API.submitVrr(rsaToken, VrrSubmitRequestDto(VrrSubmitRequestDataDto(facilityResourceId))).toDataOrThrowable().snitchToAnalytics(VariableRateReviewService.REQUEST_SUBMIT_VRR)
    }
}
