/*
 * Gson model wrapping a nullable WeakTypedTaskIntent under key intent; not Serializable.
 */
package com.valrevan.service.api.mfa.model

import com.google.gson.annotations.SerializedName

data class WeakTypedTask(
    @SerializedName("intent")
    var intent: WeakTypedTaskIntent? = null
)
