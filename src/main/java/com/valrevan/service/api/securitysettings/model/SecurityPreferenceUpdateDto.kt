/*
 * Key and value sent to change a security preference, plus the previous value, with a challenge
 * flag inherited from MfaChallengeRequiredDto; it is Serializable.
 */
package com.valrevan.service.api.securitysettings.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.mfa.model.MfaChallengeRequiredDto
import java.io.Serializable

class SecurityPreferenceUpdateDto(

    @SerializedName("key")
    var key: String? = null,

    @SerializedName("value")
    var value: String? = null,

    @SerializedName("old_value")
    var oldValue: String? = null

) : MfaChallengeRequiredDto(), Serializable
