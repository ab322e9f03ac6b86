package au.com.valrevan.mbo.repository.payments.model

import app.core.TimedResponse
import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsDto
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The task details of one payment, wrapped in one model so that they can be cached under one key
 * with the time they were received.
 * @property taskResponse - the payment's task details, as the service sent them
 */
data class MboPaymentTaskDetails(
    @SerializedName("taskResponse") val taskResponse: List<MboTaskDetailsDto>,
    @SerializedName("timeReceived") override var timeReceived: Long = now()
) : TimedResponse(), Serializable
