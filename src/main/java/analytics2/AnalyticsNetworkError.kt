/*
 * Value holder for a failed request, passed to Analytics.trackNetworkError.
 */
package analytics2

data class AnalyticsNetworkError(
    val httpCode: Int,
    val url: String,
    val message: String
)
