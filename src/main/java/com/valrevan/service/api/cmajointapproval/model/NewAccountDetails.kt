/*
 * Wraps the nullable product identifier read from the JSON key product_id.
 */
package com.valrevan.service.api.cmajointapproval.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NewAccountDetails(
    @SerializedName("product_id") var productId: String?
) : Serializable
