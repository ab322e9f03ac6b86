/*
 * Models an envelope that Gson fills from data, errors and warning, with data typed to the
 * all-accounts dynamic rule payload; each missing key leaves its field null.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UpdateAllAccountDynamicRuleContainerDto(
    @SerializedName("data")
    val data: UpdateAllAccountDynamicRuleDataDto?,
    @SerializedName("errors")
    val errors: List<ResponseContainerError>?,
    @SerializedName("warning")
    val warning: ResponseContainerWarning?
) : Serializable
