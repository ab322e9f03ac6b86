/*
 * Gson model of the product account used as a rollover's to_account; snake_case JSON keys map to
 * camelCase properties.
 */
package com.valrevan.service.api.mfa.model.adviseronline

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MfaAoProductAccount(
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("number")
        var number: String? = null,
        @SerializedName("product_name")
        var productName: String? = null,
        @SerializedName("meta")
        var meta: MfaAoMeta? = null
) :  Serializable
