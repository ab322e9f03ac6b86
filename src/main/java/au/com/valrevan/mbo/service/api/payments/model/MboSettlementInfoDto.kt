/*
 * Holds two optional settlement strings, clearing system and service level, mapped by Gson and
 * null by default.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MboSettlementInfoDto(
    @SerializedName("clearing_system") val clearingSystem: String? = null,
    @SerializedName("service_level") val serviceLevel: String? = null
) : Serializable
