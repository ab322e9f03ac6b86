package com.valrevan.service.api.mfa.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One answer to a security question, sent with the number of the question it answers.
 */
data class MfaAnswerDto(
    @SerializedName("answer")
    val answer: String? = null,
    @SerializedName("question_number")
    val questionNumber: Int? = null
) : Serializable
