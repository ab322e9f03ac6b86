/*
 * A challenge error that also carries an optional mac string.
 */
package app.mfa

class MacMfaError(
    activityId: String,
    mfaAction: String,
    val mac: String?
) : MfaChallengeError(activityId, mfaAction)
