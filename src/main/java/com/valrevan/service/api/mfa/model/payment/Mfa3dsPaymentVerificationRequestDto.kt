/*
 * Carries the merchant, currency, BigDecimal amount and UTC time string of a 3DS payment check;
 * Gson maps each nullable field by its SerializedName key.
 */
package com.valrevan.service.api.mfa.model.payment

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.math.BigDecimal

data class Mfa3dsPaymentVerificationRequestDto(
    @SerializedName("merchantName") val merchantName: String?,
    @SerializedName("currencyCode") val currencyCode: String?,
    @SerializedName("transactionValue") val transactionValue: BigDecimal?,
    @SerializedName("dateTimeInUtc") val dateTimeInUtc: String?
) : Serializable
