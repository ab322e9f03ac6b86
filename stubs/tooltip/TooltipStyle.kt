// Stands for the floating animation settings of the tooltip library the app bundles (nn.a_2), under the name TooltipStyle.
package tooltip

object TooltipStyle {
    fun standard(): nn.a_2 = nn.a_2.b()
}
