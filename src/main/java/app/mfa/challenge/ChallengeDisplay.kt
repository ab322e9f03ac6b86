/*
 * Turns an MFA challenge type into the label shown to the user.
 */
package app.mfa.challenge

import com.valrevan.service.api.mfa.MfaService

/**
 * Display name for the given MFA challenge type.
 */
fun displayName(type: MfaService.ChallengeType): String = type.toDisplayName()

/**
 * The when has no else branch, so adding a new challenge type will not compile until it gets a
 * label here.
 */
private fun MfaService.ChallengeType.toDisplayName(): String = when (this) {
    MfaService.ChallengeType.PUSH_NOTIFICATION -> "Push notification"
    MfaService.ChallengeType.SMS -> "Send SMS"
    MfaService.ChallengeType.ROLLING_CODE -> "Rolling code"
    MfaService.ChallengeType.Q_AND_A -> "Questions"
    MfaService.ChallengeType.BIOMETRICS_3FA -> "Example Key"
}
