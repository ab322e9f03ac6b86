package com.valrevan.service.api.mfa.model

/**
 * A response that may ask for an MFA challenge before the change it reports takes effect: a
 * non-null activityId names the challenge to run. control, when present, says the change is held
 * back for a while instead (its context and an ISO duration).
 */
interface MfaChallengeRequired {
    val activityId: String?
    val challengeRequired: Boolean?
    val control: Control?
        get() = null
}
