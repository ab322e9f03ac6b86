package com.valrevan.service.api.twofa.model

import com.google.gson.annotations.SerializedName

/**
 * Asks for the secure code with this id to be sent again.
 */
class SmsCodeDto {
    @SerializedName("id")
    var id: String? = null
}
