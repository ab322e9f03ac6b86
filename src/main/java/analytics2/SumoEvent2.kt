/*
 * Event with the fixed category "sumo tracking" and no parameters added at construction.
 */
package analytics2

class SumoEvent2 constructor(
    private val eventTask: String,
    private val message: String? = null
) : AnalyticsEvent("sumo tracking")
