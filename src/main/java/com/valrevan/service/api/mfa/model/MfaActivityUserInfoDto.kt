/*
 * Serializable user identity in an activity: mac is compared between initiator and approver, and
 * the names form display text.
 */
package com.valrevan.service.api.mfa.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MfaActivityUserInfoDto(
    @SerializedName("mac") val mac: String? = null,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null
) : Serializable
