/*
 * Supplies the fixed tag that AutoTooltipManager puts before each queue message.
 */
package app.dashboard5

object TooltipLogTag {
    private const val TAG = "TooltipManager"
    fun getTag() = TAG
}
