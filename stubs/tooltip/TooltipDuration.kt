// Stands for the close policy of the tooltip library the app bundles (nn.b_2), under the name TooltipDuration.
package tooltip

object TooltipDuration {
    /** Closes on any touch, inside or outside the tooltip, or when its duration runs out. */
    fun timed(): nn.b_2 = nn.b_2.f()
}
