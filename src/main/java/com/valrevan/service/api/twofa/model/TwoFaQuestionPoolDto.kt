package com.valrevan.service.api.twofa.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

/**
 * The registration question lists to choose from, in the order the service gives them; a missing
 * key deserializes as null.
 */
class TwoFaQuestionPoolDto : Dto() {
    @SerializedName("question_pool")
    var questionPool: List<TwoFaQuestionListDto?>? = null
}
