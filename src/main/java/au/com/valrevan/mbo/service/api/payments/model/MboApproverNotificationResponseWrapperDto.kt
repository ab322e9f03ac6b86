/*
 * Fixes the payload type of MboResponseWrapperDto to the notification list and adds an optional
 * meta block alongside it.
 */
package au.com.valrevan.mbo.service.api.payments.model

import au.com.valrevan.mbo.service.api.MboResponseWrapperDto

import com.google.gson.annotations.SerializedName

/**
 * meta stays null when the JSON carries no meta key.
 */
data class MboApproverNotificationResponseWrapperDto(
    @SerializedName("meta")
    val meta: MboApproverNotificationMetaDto? = null
) : MboResponseWrapperDto<MboApproverNotificationResponseDto>()
