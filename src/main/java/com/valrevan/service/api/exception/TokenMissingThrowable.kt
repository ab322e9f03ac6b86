/*
 * Service error with a message only; the status code stays 0 and no url is set.
 */
package com.valrevan.service.api.exception

class TokenMissingThrowable(message: String) : MacServiceThrowable(message = message)
