package com.valrevan.service.api.exception

/**
 * Throwable which represents exceptional cases when request input parameters are invalid.
 */
class ValidationMacServiceThrowable(message: String) : MacServiceThrowable(message)
