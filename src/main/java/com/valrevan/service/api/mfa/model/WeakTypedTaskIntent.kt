/*
 * Gson model holding a nullable WeakTypedTaskPayload under the JSON key payload.
 */
package com.valrevan.service.api.mfa.model

import com.google.gson.annotations.SerializedName

data class WeakTypedTaskIntent(
    @SerializedName("payload")
    var payload: WeakTypedTaskPayload? = null
)
