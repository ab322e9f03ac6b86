package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The data of a term-deposit partial withdrawal request payload: the initiation of the withdrawal. */
data class BbTdPartialWithdrawalRequestDataDto(
    @SerializedName("initiation")
    var initiation: BbTdPartialWithdrawalInitiation? = null
) : Serializable
