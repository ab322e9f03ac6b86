package homeloan.ui

import tooltip.TooltipStyle

/** How the home loan screens' tooltips float once shown. */
object HomeLoanTooltipStyle {
    /** The library's standard float. */
    val DEFAULT = TooltipStyle.standard()
}
