/*
 * Wraps the error body as a plain Throwable message, keeping the original cause.
 */
package app.resources2

class DefaultErrorConverter : ErrorConverter {
    
    override fun convert(body: String, httpStatusCode: Int, cause: Throwable?, url: String?): Throwable {
        return Throwable(body, cause)
    }
}
