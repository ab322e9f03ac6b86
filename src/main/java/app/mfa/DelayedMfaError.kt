/*
 * A challenge error that also carries a control's delay type and formatted duration.
 */
package app.mfa

class DelayedMfaError(
    activityId: String,
    mfaAction: String,
    val delayType: ControlType?,
    val duration: String?
) : MfaChallengeError(activityId, mfaAction)
