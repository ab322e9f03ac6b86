package auth.lockout

import com.valrevan.service.api.mfa.MfaService
import java.io.Serializable

/**
 * This is Serializable, so both field types must be serializable as well.
 */
data class ChallengePreference(
        /**
         * The type of the challenge that is currently selected for use
         */
        val challengeType: MfaService.ChallengeType,
        /**
         * The available options that the user can select from
         */
        val availableOptions: List<MfaService.ChallengeType>
) : Serializable
