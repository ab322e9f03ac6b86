package app.resources2

/**
 * Interface for converting errors to app-specific Throwable instances.
 * 
 * Implement this interface to convert errors from the API/WebService response into
 * errors that match your application's error handling patterns.
 * 
 * Example implementation:
 * ```
 * object ApiErrorConverter : ErrorConverter {
 *     override fun convert(body: String, httpStatusCode: Int, cause: Throwable?, url: String?): Throwable {
 *         return when (httpStatusCode) {
 *             401 -> UnauthorizedException(body)
 *             404 -> NotFoundException(body)
 *             else -> ApiException(httpStatusCode, body)
 *         }
 *     }
 * }
 * ```
 */
interface ErrorConverter {
    /**
     * Convert an error to an app-specific Throwable.
     * 
     * @param body The error body text. You define what a single "body" means (e.g., API error message, response body, etc.)
     * @param httpStatusCode The HTTP status code.
     * @param cause The original error that caused this conversion; NULL if not available.
     * @param url The request URL; NULL if not available.
     * @return A Throwable that represents the converted error
     */
    fun convert(body: String, httpStatusCode: Int, cause: Throwable?, url: String?): Throwable
}
