/*
 * Serializable repayment with optional amount and frequency, and start and end dates kept as
 * unparsed strings.
 */
package au.com.valrevan.repository.quabeza.model

import java.io.Serializable

data class FaRepayment(
    val repaymentAmount: FaAmount? = null,
    val frequency: String? = null,
    val arrangementStartDate: String? = null,
    val arrangementEndDate: String? = null
) : Serializable
