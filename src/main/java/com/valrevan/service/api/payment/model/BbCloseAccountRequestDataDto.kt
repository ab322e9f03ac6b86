package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The data of a close-account request payload: the initiation of the close. */
data class BbCloseAccountRequestDataDto(
    @SerializedName("initiation")
    var initiation: BbCloseAccountInitiation? = null
) : Serializable
