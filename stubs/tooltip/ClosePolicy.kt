// Stands for the close policy of the tooltip library the app bundles (nn.b_2), under the name ClosePolicy.
package tooltip

object ClosePolicy {
    /** A touch anywhere, inside the tooltip or outside it, closes it. */
    fun touchAnywhere(): nn.b_2 = nn.b_2.f()
}
