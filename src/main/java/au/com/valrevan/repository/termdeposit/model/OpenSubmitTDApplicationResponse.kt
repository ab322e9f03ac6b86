package au.com.valrevan.repository.termdeposit.model

/**
 * The answer to submitting a term deposit application: an MFA challenge to pass first, or the
 * opened account.
 */
sealed class OpenSubmitTDApplicationResponse {

    data class ChallengeRequired(val activityId: String) : OpenSubmitTDApplicationResponse()

    data class ChallengeNotRequired(
        val applicationResponse: SubmitTDApplicationResponse
    ) : OpenSubmitTDApplicationResponse()
}
