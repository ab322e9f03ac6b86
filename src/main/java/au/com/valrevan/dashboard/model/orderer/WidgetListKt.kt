/*
 * Derives dashboard views from a WidgetList. Eligible active or inactive widgets come back sorted
 * by widgetOrder, and manageable widgets also pass canManage and the supported-name check.
 * Ineligibility uses match against every entry of ineligibleWidgetList.
 */
@file:JvmName("WidgetListKt")

package au.com.valrevan.dashboard.model.orderer

import au.com.valrevan.dashboard.model.DashBoardWidgets
import com.valrevan.service.api.preference.model.dashboard.Widget
import com.valrevan.service.api.preference.model.dashboard.WidgetDto
import com.valrevan.service.api.preference.model.dashboard.match

/**
 * Applies three filters in turn, so an empty supported-name list gives an empty result. An empty
 * ineligible list removes nothing.
 */
fun <T : Iterable<WidgetDto>> T.canManageOnDashboard(
    ineligibleWidgetList: List<Widget>, supportedOnAppWidgetList: List<String>
) = filter {
    it.canManage
}.filter { widget ->
    ineligibleWidgetList.none { inelligibleWidget ->  inelligibleWidget.match(widget)}
}.filter { widget ->
    supportedOnAppWidgetList.any { supportedWidget -> supportedWidget == widget.name }
}

/**
 * sortedWith is stable, so widgets whose names map to equal widgetOrder keep their list order. For
 * example, orders 3 then 1 come back as 1 then 3.
 */
fun WidgetList.getActiveAndEligibleWidgets(): List<WidgetDto> {
    return activeWidgetList.filter { widget ->
        ineligibleWidgetList.none { inelligibleWidget ->  inelligibleWidget.match(widget)}
    }.sortedWith(Comparator { o1, o2 ->
        compareValues(DashBoardWidgets.fromString(o1.name).widgetOrder, DashBoardWidgets.fromString(o2.name).widgetOrder)
    })
}

/**
 * Neither this nor the inactive version sorts, so results keep their list order.
 */
fun WidgetList.getActiveManagableWidgets(): List<Widget> = activeWidgetList.canManageOnDashboard(ineligibleWidgetList, supportedOnAppWidgetList)

/**
 * Works the same way as the active version, but reads inactiveWidgetList.
 */
fun WidgetList.getInactiveAndEligibleWidgets(): List<WidgetDto> {
    return inactiveWidgetList.filter { widget ->
        ineligibleWidgetList.none { inelligibleWidget ->  inelligibleWidget.match(widget)}
    }.sortedWith(Comparator { o1, o2 ->
        compareValues(DashBoardWidgets.fromString(o1.name).widgetOrder, DashBoardWidgets.fromString(o2.name).widgetOrder)
    })
}

fun WidgetList.getInactiveManagableWidgets(): List<Widget> = inactiveWidgetList.canManageOnDashboard(ineligibleWidgetList, supportedOnAppWidgetList)
