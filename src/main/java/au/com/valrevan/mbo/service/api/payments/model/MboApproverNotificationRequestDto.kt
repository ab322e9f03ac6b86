/*
 * Wraps a list of activity id strings as a serializable Gson request body under the JSON key
 * activityIds.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MboApproverNotificationRequestDto(
    @SerializedName("activityIds")
    val activityIds: List<String>
) : Serializable
