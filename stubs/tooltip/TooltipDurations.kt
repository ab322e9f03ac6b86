// Stands for the close policies of the tooltip library the app bundles (nn.b_2), under the name TooltipDurations.
package tooltip

/** The close policies by name; [value] gives the library's policy. */
enum class TooltipDurations(private val policy: () -> nn.b_2) {
    /** A touch anywhere, inside the tooltip or outside it, closes it. */
    default({ nn.b_2.f() });

    fun value(): nn.b_2 = policy()
}
