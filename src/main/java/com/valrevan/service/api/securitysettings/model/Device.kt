package com.valrevan.service.api.securitysettings.model

import com.google.gson.annotations.SerializedName

/**
 * Gson-mapped device details: name, type and installation id, read from snake_case keys, each
 * nullable and null when absent.
 */
class Device(

        @SerializedName("device_name")
        var deviceName: String? = null,

        @SerializedName("device_type")
        var deviceType: String? = null,

        @SerializedName("installation_id")
        var installId: String? = null
)
