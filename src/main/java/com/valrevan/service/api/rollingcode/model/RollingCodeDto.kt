/*
 * Holds a rolling-code record as Gson reads or writes it, each property bound to a snake_case JSON
 * key and left null when absent.
 */
package com.valrevan.service.api.rollingcode.model

import com.google.gson.annotations.SerializedName

data class RollingCodeDto(
    @SerializedName("mac") var mac: String? = null,
    @SerializedName("device_id") var deviceId: String? = null,
    @SerializedName("seed") var seed: String? = null,
    @SerializedName("issue_time") var issueTime: String? = null,
    @SerializedName("update_time") var updateTime: String? = null,
    @SerializedName("enabled") var enabled: Boolean? = null
)
