package com.valrevan.service.api.torrimex.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

/**
 * The service's answer to turning monitoring on or off, under "data": whether the user is now opted
 * in or out. A refusal comes as an error instead.
 */
class TorriMexOptInOutDto(
    @SerializedName("data") val data: OptInOutData? = null
) : Dto() {

    /** The opt-in state after the request. */
    class OptInOutData(
        @SerializedName("isOptedIn") val isOptedIn: Boolean? = null,
        @SerializedName("isOptedOut") val isOptedOut: Boolean? = null
    ) : java.io.Serializable
}
