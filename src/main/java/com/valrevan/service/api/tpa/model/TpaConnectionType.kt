/*
 * Kinds of connection a party can have, each serialized by Gson under its own name.
 */
package com.valrevan.service.api.tpa.model

import com.google.gson.annotations.SerializedName

enum class TpaConnectionType {
    @SerializedName("INDIVIDUAL") INDIVIDUAL,
    @SerializedName("FSP") FSP,
    @SerializedName("FSC") FSC,
    @SerializedName("PLATFORM") PLATFORM
}
