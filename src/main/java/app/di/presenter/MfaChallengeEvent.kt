/*
 * Serializable MFA challenge events; the only variant carries the activity and mac ids for a
 * deregistration challenge.
 */
package app.di.presenter

import java.io.Serializable

sealed interface MfaChallengeEvent : Serializable {
    data class TriggerDeregistrationMfaChallengeEvent(
        val activityId: String,
        val macId: String
    ) : MfaChallengeEvent {
        val eventType: String = "BIOMETRICS_DEREGISTRATION"
    }
}
