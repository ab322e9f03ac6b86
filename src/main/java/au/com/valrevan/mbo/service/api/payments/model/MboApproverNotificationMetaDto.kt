/*
 * Gson-mapped, Serializable notification summary with success and error counts plus a trace id.
 * Every field is nullable and defaults to null.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MboApproverNotificationMetaDto(
    @SerializedName("totalSuccesses")
    val totalSuccesses: Int? = null,

    @SerializedName("totalErrors")
    val totalErrors: Int? = null,

    @SerializedName("mgl_trace_id")
    val mglTraceId: String? = null
) : Serializable
