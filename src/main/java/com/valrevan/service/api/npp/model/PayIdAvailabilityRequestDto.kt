/*
 * Gson request entry that names one encrypted PayId and its type for an availability check.
 */
package com.valrevan.service.api.npp.model

import com.google.gson.annotations.SerializedName

data class PayIdAvailabilityRequestDto (
        @field:SerializedName("enc_npp_pay_id") val payId : String,
        @field:SerializedName("pay_id_type") val type : String
)
