/*
 * Named timer record passed to trackTiming and trackTimingEnd; its category is always "Timer".
 */
package analytics2

open class AnalyticsTiming(val timingName: String) {

    val timingCategory = "Timer"
    /**
     * Starts at 0 and callers can set it after construction.
     */
    var timingInterval: Long = 0

    override fun toString(): String {
        return "AnalyticsTiming{" +
                "mTimingCategory='" + timingCategory + '\'' +
                ", mTimingName='" + timingName + '\'' +
                ", mTimingInterval=" + timingInterval +
                '}'
    }

}
