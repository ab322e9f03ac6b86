/*
 * Holds four optional strings that Gson maps to and from snake_case JSON keys, each defaulting to
 * null.
 */
package com.valrevan.service.api.cdr.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserInfo(
    @SerializedName("channel") var channel: String? = null,
    @SerializedName("mac_id") var macId: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("party_id") var partyId: String? = null
) : Serializable
