package com.valrevan.service.api.trip.model

import com.google.gson.annotations.SerializedName

/**
 * A planned trip sent as a message to the bank: who travels, where, and from when to when.
 */
data class TripDto(
    @SerializedName("userName")
    val userName: String? = null,

    @SerializedName("countries")
    val countries: List<String>? = null,

    @SerializedName("dateStart")
    val dateStart: String? = null,

    @SerializedName("dateEnd")
    val dateEnd: String? = null,

    @SerializedName("phoneNumber")
    val phoneNumber: String? = null
)
