/*
 * Callback through which a fragment asks its host to switch challenge type.
 */
package mfa.fragment

import com.valrevan.service.api.mfa.MfaService.ChallengeType

internal interface SwitchMethodListener {
  fun onSwitchMethodRequested(challengeType: ChallengeType)
}
