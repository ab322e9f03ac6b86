/*
 * Pairs one MFA question with the user's answer string.
 */
package au.com.valrevan.repository.mfa.model

import java.io.Serializable

data class MfaAnswer(val mfaQuestion: MfaQuestion, val answer: String) : Serializable
