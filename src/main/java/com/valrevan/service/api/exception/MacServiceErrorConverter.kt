package com.valrevan.service.api.exception

/**
 * Converts a throwable from a service call into a [MacServiceThrowable].
 */
interface MacServiceErrorConverter {

    /**
     * Kinds are plain strings matched by value. BusinessMacServiceThrowable.from uses
     * KIND_SERVER_ERROR.
     */
    companion object {
        /**
         * Error on the server side.
         */
        const val KIND_SERVER_ERROR = "server error"

        /**
         * Error on the client side.
         */
        const val KIND_CLIENT_ERROR = "client error"

        /**
         * Error of an unknown kind.
         */
        const val KIND_UNKNOWN_ERROR = "unknown error"

        /**
         * The request was not authenticated.
         */
        const val KIND_UNAUTHENTICATED = "unauthenticated"

        /**
         * The request was forbidden.
         */
        const val KIND_FORBIDDEN = "forbidden"

        /**
         * Too many requests were sent.
         */
        const val KIND_TOO_MANY_REQUEST = "too many request"

        /**
         * success responses
         */
        const val KIND_SUCCESS = "success"

        /**
         * app is too old for the backend.
         */
        const val KIND_UPGRADE_REQUIRED = "upgrade required"
    }

    /**
     * Accepts a null throwable and a null url, but must always return a non-null
     * MacServiceThrowable.
     */
    fun convert(throwable: Throwable?, url: String?): MacServiceThrowable
}
