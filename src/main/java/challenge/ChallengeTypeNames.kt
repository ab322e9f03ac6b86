package challenge

import app.mfa.challenge.displayName
import com.valrevan.service.api.mfa.MfaService

/** The label a challenge type is listed under: the same as app.mfa.challenge.displayName. */
fun MfaService.ChallengeType.toDisplayName(): String = displayName(this)
