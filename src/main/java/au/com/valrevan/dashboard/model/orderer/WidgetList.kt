/*
 * Holds the widget lists that dashboard widget management works on. These are the active and
 * inactive widgets, the widgets ruled ineligible, and the widget names the app supports.
 */
package au.com.valrevan.dashboard.model.orderer

import com.valrevan.service.api.preference.model.dashboard.Widget
import com.valrevan.service.api.preference.model.dashboard.WidgetDto

/**
 * All fields are mutable and default to empty lists.
 */
data class WidgetList(
    var activeWidgetList: ArrayList<WidgetDto> = arrayListOf(),
    var inactiveWidgetList: ArrayList<WidgetDto> = arrayListOf(),
    var ineligibleWidgetList: List<Widget> = listOf(),
    var supportedOnAppWidgetList: List<String> = listOf()
)
