/*
 * Screen view passed to Analytics.trackScreenView; params default to empty and useFirebaseEvent to
 * false.
 */
package analytics2

open class AnalyticsScreenView @JvmOverloads constructor(
    val name: String,
    val params: List<Pair<String, Any>> = emptyList(),
    val useFirebaseEvent: Boolean = false
) {

    override fun toString(): String {
        // Leaves out useFirebaseEvent.
        return "AnalyticsScreenView{mName='$name', params=$params}"
    }

}
