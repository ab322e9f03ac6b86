package com.valrevan.service.api.twofa.model

import com.google.gson.annotations.SerializedName

/**
 * One security question with its number and, when the user has given one, its answer.
 */
data class TwoFaQuestionDto(
        @SerializedName("question_number")
        var questionNumber: Int = 0,

        @SerializedName("question")
        var question: String? = null,

        @SerializedName("answer")
        var answer: String? = null
)
