/*
 * Bundles what a cash-flow dashboard widget renders from: the cash-flow and widget data, the
 * selected tab, an optional summary config, the forecast flag and a calendar instant. Equality,
 * hash and string form span all six fields, so a change to any of them, including a new instant,
 * makes a different value.
 */
package app.dashboard.ui

import com.valrevan.service.api.cashflow.model.CashFlowDto
import com.valrevan.service.api.preference.model.dashboard.CashFlowSummaryConfigDto
import com.valrevan.service.api.preference.model.dashboard.WidgetDto
import java.io.Serializable
import java.util.Calendar

class CashFlowWidgetData (
    val cashFlow: CashFlowDto,
    val widget: WidgetDto,
    val tabPosition: Int,
    val cashFlowSummaryConfig: CashFlowSummaryConfigDto?,
    val showForecastFeatureFlag: Boolean,
    val kronosNow: Calendar
): Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CashFlowWidgetData) return false
        
        if (cashFlow != other.cashFlow) return false
        if (widget != other.widget) return false
        if (tabPosition != other.tabPosition) return false
        if (cashFlowSummaryConfig != other.cashFlowSummaryConfig) return false
        if (showForecastFeatureFlag != other.showForecastFeatureFlag) return false
        // Calendar equality compares the time in milliseconds along with the calendar's settings,
        // so two otherwise identical widgets built a moment apart are not equal.
        if (kronosNow != other.kronosNow) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        var result = cashFlow.hashCode()
        result = 31 * result + widget.hashCode()
        result = 31 * result + tabPosition.hashCode()
        // A missing summary config adds 0 here, which matches equals treating two null configs as
        // equal.
        result = 31 * result + (cashFlowSummaryConfig?.hashCode() ?: 0)
        result = 31 * result + showForecastFeatureFlag.hashCode()
        result = 31 * result + kronosNow.hashCode()
        return result
    }
    
    override fun toString(): String {
        return "CashFlowWidgetData(cashFlow=$cashFlow, widget=$widget, tabPosition=$tabPosition, cashFlowSummaryConfig=$cashFlowSummaryConfig, showForecastFeatureFlag=$showForecastFeatureFlag, kronosNow=$kronosNow)"
    }
}
