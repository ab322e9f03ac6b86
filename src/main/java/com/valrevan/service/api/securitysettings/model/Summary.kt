/*
 * Gson-mapped holder for a location, a numeric status and a device list, each nullable and
 * defaulting to null.
 */
package com.valrevan.service.api.securitysettings.model

import com.google.gson.annotations.SerializedName

data class Summary(
    @SerializedName("location")
    var location: String? = null,

    @SerializedName("status")
    var status: Int? = null,

    @SerializedName("devices")
    var devices: List<Device>? = null
)
