/*
 * Whether a connection is active or inactive, serialized by Gson under matching names.
 */
package com.valrevan.service.api.tpa.model

import com.google.gson.annotations.SerializedName

enum class TpaConnectionStatus {
    @SerializedName("ACTIVE") ACTIVE,
    @SerializedName("INACTIVE") INACTIVE
}
