/*
 * Latitude and longitude pair mapped by Gson to the JSON keys lat and lng.
 */
package com.valrevan.service.api.transaction.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

data class LocationDto(
    @SerializedName("lat")
    var latitude: BigDecimal? = NO_DATA,

    @SerializedName("lng")
    var longitude: BigDecimal? = NO_DATA
) : Serializable {
    companion object {
        @JvmStatic
        val NO_DATA: BigDecimal = BigDecimal("-1")
    }
}
