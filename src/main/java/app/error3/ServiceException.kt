package app.error3

import com.valrevan.service.api.exception.MacServiceThrowable

/**
 * A generic service exception wrapping an underlying throwable
 */
class ServiceException(cause: Throwable) : MacServiceThrowable(cause)
