package com.valrevan.service.api.user.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.model.ChannelResponseWrapperDto
import java.io.Serializable

/**
 * The one-time code that registers an authenticator app, under "data"; either field may be
 * missing.
 */
class AuthCodeRegistrationDto : ChannelResponseWrapperDto<AuthCodeRegistrationDto.AuthCodeDto>() {

    /**
     * authCode goes into the registration link; expiresIn is how long it stays usable, as the
     * service sends it.
     */
    data class AuthCodeDto(
        @SerializedName("authCode")
        val authCode: String? = null,
        @SerializedName("expiresIn")
        val expiresIn: String? = null
    ) : Serializable
}
