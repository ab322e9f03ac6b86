/*
 * Keeps initiation as Any?, so Gson fills it with generic maps, lists or primitives.
 */
package com.valrevan.service.api.mfa.model

import com.google.gson.annotations.SerializedName

data class WeakTypedTaskPayload(
    @SerializedName("initiation")
    var initiation: Any? = null
)
