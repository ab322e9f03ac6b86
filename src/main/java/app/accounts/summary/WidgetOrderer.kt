/*
 * Wraps a widget preference DTO and the ineligible widgets into a WidgetList, together with the
 * names the app supports, which default to every dashboard widget name.
 */
package app.accounts.summary

import au.com.valrevan.dashboard.model.DashBoardWidgets
import au.com.valrevan.dashboard.model.orderer.WidgetList
import com.valrevan.service.api.preference.model.dashboard.Widget
import com.valrevan.service.api.preference.model.dashboard.WidgetListDto

class WidgetOrderer(private val supportedOnAppWidgetList: List<String> = DashBoardWidgets.allWidgetNames) {

    fun orderWidgets(ineligibleItems: List<Widget>, dto: WidgetListDto): WidgetList {
        // Active and inactive lists are copied into new ArrayLists.
        return WidgetList(
            ArrayList(dto.activeWidgetList),
            ArrayList(dto.inactiveWidgetList),
            ineligibleItems,
            supportedOnAppWidgetList
        )
    }
}
