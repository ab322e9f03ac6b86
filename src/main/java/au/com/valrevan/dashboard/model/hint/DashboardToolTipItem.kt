package au.com.valrevan.dashboard.model.hint

import au.com.valrevan.onboarding.model.tooltip.TooltipItem

/**
 * The tips the dashboard may show, each naming its TooltipItem; DashboardScreenToolTipModel checks
 * every entry. TooltipItem holds no dashboard tip yet, so the dashboard has none to show.
 */
enum class DashboardToolTipItem(val item: TooltipItem)
