/*
 * Gson-mapped device reference: an installation id plus an optional disable_only_mac flag. Both
 * fields are nullable and default to null.
 */
package com.valrevan.service.api.devicemanagement.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DeviceIdDto(
    @SerializedName("installation_id") val installationId: String? = null,
    @SerializedName("disable_only_mac") val disableOnlyMac: Boolean? = null
) : Serializable
