package com.valrevan.service.api.twofa.model

import com.google.gson.annotations.SerializedName

/**
 * Registers the user for two-factor checks: the mobile number, the chosen questions with their
 * answers, and this installation's id.
 */
class TwoFaRegistrationRequestDto {
    @SerializedName("mobile_number")
    var mobileNumber: String? = null

    @SerializedName("question_and_answers")
    var questionAndAnswers: List<TwoFaQuestionDto>? = null

    @SerializedName("installation_id")
    var installationId: String? = null
}
