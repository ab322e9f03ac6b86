/*
 * Groups optional charged, earned and saved interest details; each defaults to null, and
 * timeReceived defaults to construction time.
 */
package au.com.valrevan.repository.accounts.model

import app.core.TimedResponse

data class InterestBalance(
        val interestCharged: InterestDetails? = null,
        val interestEarned: InterestDetails? = null,
        val interestSaved: InterestDetails? = null,
        override var timeReceived: Long = System.currentTimeMillis()
) : TimedResponse()
