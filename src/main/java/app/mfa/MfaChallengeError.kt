/*
 * Base error for an MFA challenge, holding its activity id and action.
 */
package app.mfa

import app.core.ApiException2

open class MfaChallengeError(
    val activityId: String,
    val mfaAction: String
) : ApiException2()
