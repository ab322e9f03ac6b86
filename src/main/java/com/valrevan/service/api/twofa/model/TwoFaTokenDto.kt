package com.valrevan.service.api.twofa.model

import com.google.gson.annotations.SerializedName

/**
 * A mobile token request or answer: type is the token kind (TwoFaService.MOBILE_TOKEN_TYPE) and
 * mobileNumber the number it goes to.
 */
class TwoFaTokenDto {
    @SerializedName("type")
    var type: String? = null

    @SerializedName("mobile_number")
    var mobileNumber: String? = null
}
