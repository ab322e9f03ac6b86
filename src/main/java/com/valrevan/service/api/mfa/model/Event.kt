/*
 * Gson-mapped task event: a timestamp string, a KnownTaskStatus type and a mac id, all nullable,
 * mutable and defaulting to null.
 */
package com.valrevan.service.api.mfa.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Event(
        @SerializedName("event_timestamp")
        var eventTimestamp: String? = null,
        @SerializedName("event_type")
        var eventType: KnownTaskStatus? = null,
        @SerializedName("mgl_mac_id")
        var mglMacId: String? = null
) : Serializable
