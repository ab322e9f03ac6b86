/*
 * Reports a failed term summary build with a message and an optional underlying cause.
 */
package app.termdeposit.instruction

import app.core.ApiException2

class TermSummaryException(
    message: String,
    cause: Throwable? = null,
) : ApiException2(
    message = message,
    cause = cause,
)
