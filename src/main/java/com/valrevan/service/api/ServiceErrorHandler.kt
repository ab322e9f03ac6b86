package com.valrevan.service.api

/**
 * Kotlin overrides inherit these default arguments and may not declare their own.
 */
interface ServiceErrorHandler {
    /**
     * Returns the error message for the given [code].
     */
    fun getErrorMessage(code: String, description: String? = null): String

    /**
     * Returns the error message for the given [throwable], with [defaultErrorMessage] as its default.
     */
    fun getErrorMessage(throwable: Throwable, defaultErrorMessage: String? = null): String
}
