/*
 * Holds an SMS send count, default 1, and its send time in epoch milliseconds.
 */
package recover.presenter

data class SmsDetails(
    val countSmsSent: Int = 1,
    val timeMsSent: Long = System.currentTimeMillis()
)
