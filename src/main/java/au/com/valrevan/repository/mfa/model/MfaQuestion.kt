/*
 * An MFA question's text together with its question number.
 */
package au.com.valrevan.repository.mfa.model

import java.io.Serializable

data class MfaQuestion(val question: String, val questionNumber: Int) : Serializable
