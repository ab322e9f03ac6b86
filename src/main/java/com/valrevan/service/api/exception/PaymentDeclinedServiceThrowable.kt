/*
 * Fixed 403 error with the payment declined message and no url, so no url suffix is added.
 */
package com.valrevan.service.api.exception

class PaymentDeclinedServiceThrowable : MacServiceThrowable(
    httpStatusCode = 403,
    errorType = null,
    url = null,
    message = MESSAGE,
    throwable = null
) {

    companion object {
        private const val MESSAGE = "Payment declined"
    }
}
