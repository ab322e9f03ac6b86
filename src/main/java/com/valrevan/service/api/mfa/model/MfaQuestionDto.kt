package com.valrevan.service.api.mfa.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One security question of a Q_AND_A challenge: its text and the number an answer refers back to.
 */
data class MfaQuestionDto(
    @SerializedName("question")
    val question: String? = null,
    @SerializedName("number")
    val number: Int? = null
) : Serializable
