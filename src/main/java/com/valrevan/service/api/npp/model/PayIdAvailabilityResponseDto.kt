/*
 * One availability result parsed by Gson, which maps each snake_case key to a nullable field that
 * defaults to null. A key missing from the response leaves its field null rather than failing, and
 * errorDescription is read from error_message.
 */
package com.valrevan.service.api.npp.model

import com.google.gson.annotations.SerializedName

data class PayIdAvailabilityResponseDto(
    @field:SerializedName("enc_npp_pay_id") val payId: String? = null,
    @field:SerializedName("pay_id_type") val type: String? = null,
    @field:SerializedName("availability_status") val status: String? = null,
    @field:SerializedName("servicer_bank_code") val bankCode: String? = null,
    @field:SerializedName("servicer_bank_name") val bankName: String? = null,
    @field:SerializedName("error_code") val errorCode: String? = null,
    @field:SerializedName("error_message") val errorDescription: String? = null
)
