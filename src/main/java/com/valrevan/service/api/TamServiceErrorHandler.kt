/*
 * Error handler contract adding match, which maps one MacServiceThrowable to another.
 */
package com.valrevan.service.api

import com.valrevan.service.api.exception.MacServiceThrowable

interface TamServiceErrorHandler : ServiceErrorHandler {

    fun match(macServiceThrowableOld : MacServiceThrowable) : MacServiceThrowable
}
