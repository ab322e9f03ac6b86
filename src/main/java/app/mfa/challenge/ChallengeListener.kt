package app.mfa.challenge

import com.valrevan.service.api.mfa.MfaService

/**
 * Listener for challenge selection.
 */
interface ChallengeListener {
    /**
     * Called with the challenge type the user picked.
     */
    fun onChallengeSelected(challengeType: MfaService.ChallengeType)
}
