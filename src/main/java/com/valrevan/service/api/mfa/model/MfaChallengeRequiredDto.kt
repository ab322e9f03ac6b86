package com.valrevan.service.api.mfa.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The body of a change that the user may have to confirm with an MFA challenge; other bodies
 * extend it to carry their own fields.
 */
open class MfaChallengeRequiredDto(
    @SerializedName("activityId")
    override val activityId: String? = null,
    @SerializedName("challengeRequired")
    override val challengeRequired: Boolean? = null,
    @SerializedName("control")
    override val control: Control? = null
) : MfaChallengeRequired, Serializable {
    companion object {
        /** The answer of a change that needs no MFA challenge. */
        @JvmField
        val NO_MFA_CHALLENGE_REQUIRED = MfaChallengeRequiredDto(challengeRequired = false)
    }
}
