package com.valrevan.service.api.mfa.model.payment

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.mfa.model.HistoryContainer
import com.valrevan.service.api.mfa.model.MfaActivityDetailsWithResponseDto
import com.valrevan.service.api.mfa.model.TaskDto

/**
 * Class represents the base MFA object for the different payment processes.
 *
 * @param REQUEST_PAYLOAD - Payload specified with the request.
 * @param RESPONSE_DATA - Data specified with the response.
 */
abstract class MfaBbPaymentBaseDto<REQUEST_PAYLOAD, RESPONSE_DATA>(
    @SerializedName("activity_key")
    override var activityKey: String? = null,

    var authorisation: MfaAuthorisationsWrapperDto? = null,

    override var tasks: List<TaskDto>? = null
) : MfaActivityDetailsWithResponseDto<REQUEST_PAYLOAD, RESPONSE_DATA>(), HistoryContainer {

    /**
     * Delegates to the HistoryContainer default, so that implementation is used rather than any
     * inherited from the superclass.
     */
    override fun updateWithHistory(history: List<TaskDto>?) {
        super<HistoryContainer>.updateWithHistory(history)
    }
}
