package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Wraps the JSON "initiation" object of a group payment, which stays null when absent.
 */
data class BbGroupPaymentRequestDataDto(
    @SerializedName("initiation")
    var initiation: BbGroupPaymentInitiation? = null,
) : Serializable
