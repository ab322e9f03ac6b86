/*
 * Uses the same envelope shape of data, errors and warning, but here data holds the account-rule
 * payload; keys missing from the JSON stay null.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UpdateAccountRuleContainerDto(
    @SerializedName("data")
    val data: UpdateAccountRuleDataDto?,
    @SerializedName("errors")
    val errors: List<ResponseContainerError>?,
    @SerializedName("warning")
    val warning: ResponseContainerWarning?
) : Serializable
