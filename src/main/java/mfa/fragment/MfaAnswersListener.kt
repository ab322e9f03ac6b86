/*
 * Callback through which a component receives a completed set of MfaAnswers.
 */
package mfa.fragment

import au.com.valrevan.repository.mfa.model.MfaAnswers

interface MfaAnswersListener {
    fun onAnswersReceived(answers: MfaAnswers)
}
