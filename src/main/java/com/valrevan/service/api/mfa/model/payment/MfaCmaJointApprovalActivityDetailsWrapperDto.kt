package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Class represents the response of MFA for CMA Joint Approval process.
 */
class MfaCmaJointApprovalActivityDetailsWrapperDto :
    ChannelResponseWrapperDto<MfaCmaJointApprovalActivityDetailsDto>() {
    /**
     * True for both "pending_pega" and "pending"; missing data, response or status gives false.
     */
    val isPendingPega: Boolean get() {
        val response = data?.response
        val status = response?.status
        return status == "pending_pega" || status == "pending"
    }
}
