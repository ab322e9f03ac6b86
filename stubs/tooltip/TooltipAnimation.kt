// Stands for the floating animation settings of the tooltip library the app bundles (nn.a_2), under the name TooltipAnimation.
package tooltip

object TooltipAnimation {
    fun defaultAnimation(): nn.a_2 = nn.a_2.b()
}
