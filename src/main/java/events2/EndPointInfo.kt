/*
 * Pairs an application id with the URL of an endpoint.
 */
package events2

data class EndPointInfo(
        val applicationId: String,
        val url: String
)
