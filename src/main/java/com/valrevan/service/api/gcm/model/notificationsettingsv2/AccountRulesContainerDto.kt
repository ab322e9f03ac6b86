/*
 * Response body pairing the rule data with an optional error list and warning.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * data is typed non-null, unlike errors and warning.
 */
data class AccountRulesContainerDto(

    @SerializedName("data")
    val data: AccountRuleDataDto,

    @SerializedName("errors")
    val errors: List<ResponseContainerError>?,

    @SerializedName("warning")
    val warning: ResponseContainerWarning?

) : Serializable
