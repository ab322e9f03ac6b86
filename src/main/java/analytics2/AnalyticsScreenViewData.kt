/*
 * Data copy of screen view fields; toScreenView builds the AnalyticsScreenView that gets tracked.
 */
package analytics2

data class AnalyticsScreenViewData(
    val name: String,
    val params: List<Pair<String, Any>> = emptyList(),
    val useFirebaseEvent: Boolean = false
) {
    /**
     * Copies all three fields unchanged.
     */
    fun toScreenView(): AnalyticsScreenView {
        return AnalyticsScreenView(name, params, useFirebaseEvent)
    }
}
