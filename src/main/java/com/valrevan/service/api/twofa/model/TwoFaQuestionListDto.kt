package com.valrevan.service.api.twofa.model

import com.google.gson.annotations.SerializedName

/**
 * A missing key deserializes as null.
 */
data class TwoFaQuestionListDto(
        @SerializedName("question_list")
        var questionList: List<TwoFaQuestionDto>? = null
)
