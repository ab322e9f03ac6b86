/*
 * Reports a question chosen at a list position, possibly null, and retries.
 */
package twofa

import au.com.valrevan.repository.twoFa.model.TwoFaQuestion

interface TwoFaQuestionListener {
    
    fun onQuestionChanged(questionListPosition: Int, twoFaQuestion: TwoFaQuestion?)

    fun onRetry()
}
