/*
 * Wraps a list of MFA answers in one serializable object.
 */
package au.com.valrevan.repository.mfa.model

import java.io.Serializable

data class MfaAnswers(val list: List<MfaAnswer>) : Serializable
