package au.com.valrevan.repository.loan

/**
 * Exception thrown when repayment polling times out for one or more resourceIds.
 * 
 * @param timeoutMillis The timeout duration in milliseconds
 * @param resourceIds The list of resourceIds that were being polled
 * @param message Detailed error message
 */
class DdPollingTimeoutException(
    private val timeoutMillis: Long,
    private val resourceIds: List<String>,
    message: String = "Repayment polling timeout reached after ${timeoutMillis}ms for resources: ${resourceIds.joinToString()}"
) : Exception(message) {
}
