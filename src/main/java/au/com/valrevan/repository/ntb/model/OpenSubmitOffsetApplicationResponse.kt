package au.com.valrevan.repository.ntb.model

/**
 * The outcome of opening an offset account: either the user must first pass the MFA challenge
 * named by activityId, or the account is open.
 */
sealed class OpenSubmitOffsetApplicationResponse {

    data class ChallengeRequired(val activityId: String) : OpenSubmitOffsetApplicationResponse()

    data class ChallengeNotRequired(
        val applicationResponse: SubmitOffsetApplicationResponse
    ) : OpenSubmitOffsetApplicationResponse()
}
