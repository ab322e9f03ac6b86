/*
 * Pool of question lists that overrides timeReceived from TimedResponse and stamps it with
 * TimedResponse.now() when no value is given.
 */
package au.com.valrevan.repository.twoFa.model

import app.core.TimedResponse

data class TwoFaQuestionPool(
    var questionPool: ArrayList<TwoFaQuestionList> = ArrayList(),
    override var timeReceived: Long = TimedResponse.now()
) : TimedResponse()
