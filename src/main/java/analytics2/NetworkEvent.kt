/*
 * Event in category "network_event" that stores the url task, status code, success flag and time
 * as parameters.
 */
package analytics2

class NetworkEvent(
    val urlTaskName: String,
    val statusCode: Int,
    val isSuccess: Boolean,
    val time: Long
) : AnalyticsEvent("network_event") {

    init {
        addParameter("url_task", urlTaskName)
        addParameter("status_code", statusCode)
        addParameter("success", isSuccess)
        addParameter("time", time)
    }

    companion object
}
