/*
 * Network-level error whose message joins errorMessage and description and falls back to a fixed
 * text. Both raw parts are also kept as fields.
 */
package com.valrevan.service.api.exception

open class NetworkMacServiceThrowable(
    val errorMessage: String?,
    val description: String?,
    cause: Throwable? = null,
    url: String? = null,
) : MacServiceThrowable(
    message = getDefaultMessage(errorMessage, description),
    throwable = cause,
    url = url
) {
    companion object {
        /**
         * Example: "Fail" and "Timeout" give "Fail : Timeout". When both parts are equal, the text
         * appears once. Both null, or a blank result, gives "Unknown network error!".
         */
        private fun getDefaultMessage(errorMessage: String?, description: String?): String {
            val message = listOfNotNull(
                errorMessage,
                if (errorMessage != description) description else null
            ).joinToString(separator = " : ")

            return message.ifBlank { "Unknown network error!" }
        }
    }
}
