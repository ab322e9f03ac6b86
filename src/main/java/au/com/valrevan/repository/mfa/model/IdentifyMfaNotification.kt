package au.com.valrevan.repository.mfa.model

import com.valrevan.service.api.mfa.MfaService.ChallengeType
import java.io.Serializable

/**
 * One MFA request to answer: the activity it belongs to, its action type, the challenge chosen
 * and what the user (or a push notification) supplied for it. The TTLs are timestamps in one of
 * MFA_DATE_FORMATS; an empty or unreadable one never expires.
 */
data class IdentifyMfaNotification(
    val title: String,
    val macId: String,
    val challengeTtl: String?,
    val activityTtl: String?,
    val otpCode: String?,
    val answers: MfaAnswers?,
    val challenge: ChallengeType,
    val challengeId: String?,
    val action: String,
    val activityId: String,
    val body: String,
    val timestamp: Long,
    val isCdrLogin: Boolean = false,
) : Serializable {

    /**
     * The expiry of the challenge in milliseconds. Actions that use the activity TTL take it from
     * activityTtl, the others from challengeTtl.
     */
    val challengeTtlInMillis: Long?
        get() = if (action.isUseActivityTtl()) activityTtl.mfaTimeInMillis else challengeTtl.mfaTimeInMillis

    /**
     * The RSA token to send with the confirmation: the one given, or an empty one when there is
     * none.
     */
    fun rsaTokenFilter(rsaToken: String?): String = rsaToken.orEmpty()

    /**
     * Push approval needs a push registration and the push challenge method switched on for the
     * action's channel: business banking, adviser online, or personal banking for the rest.
     */
    fun shouldActionBeApprovedByPush(
        mboUsesPushChallenge: Boolean,
        aoUsesPushChallenge: Boolean,
        pbUsesPushChallenge: Boolean,
        isPushRegistered: Boolean
    ): Boolean {
        if (!isPushRegistered) return false
        return when {
            isBBAction() -> mboUsesPushChallenge
            isAoAction() -> aoUsesPushChallenge
            else -> pbUsesPushChallenge
        }
    }

    companion object {
        val MFA_DATE_FORMATS: List<String> = listOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssZ"
        )
    }
}
