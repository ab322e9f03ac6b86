package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A payment's authorisation as the server sends and takes it. The mappers read and write the
 * fields directly, so they are plain fields.
 */
class AuthorizationDto : Serializable {
    @JvmField
    @SerializedName("id")
    var id: String? = null

    @JvmField
    @SerializedName("password")
    var password: String? = null

    @JvmField
    @SerializedName("requireDualAuth")
    var requireDualAuth: Boolean = false

    @JvmField
    @SerializedName("status")
    var status: String? = null

    @JvmField
    @SerializedName("type")
    var type: String? = null
}
