/*
 * Request body for updatePayId; Gson writes each field under its snake_case name, and type is sent
 * as action.
 */
package com.valrevan.service.api.npp.model

import com.google.gson.annotations.SerializedName

data class PayIdActionRequestDto(
    @field:SerializedName("enc_npp_pay_id") val encryptedPayId: String,
    @field:SerializedName("pay_id_type") val payIdType: String,
    @field:SerializedName("resource_id") val resourceId: String,
    @field:SerializedName("action") val type: String
)
