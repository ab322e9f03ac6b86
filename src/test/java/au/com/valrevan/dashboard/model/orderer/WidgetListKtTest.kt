/*
 * Checks two filters on WidgetList. The first takes the active widgets, removes the ineligible
 * ones, and sorts the rest by the dashboard order with unordered widgets last. The second keeps
 * only the inactive widgets that are manageable, eligible and named in the supported list.
 */
package au.com.valrevan.dashboard.model.orderer

import com.valrevan.service.api.preference.model.dashboard.WidgetDto
import org.junit.Assert.assertEquals
import org.junit.Test

class WidgetListKtTest {

    /**
     * The title is the name, and the widget is manageable unless told otherwise.
     */
    private fun widget(name: String, canManage: Boolean = true) = WidgetDto(name, name, canManage)

    @Test
    fun activeWidgetsDropTheIneligibleAndFollowTheDashboardOrder() {
        val list = WidgetList(
            activeWidgetList = arrayListOf(
                widget("budgetSummary"), widget("accounts"), widget("announcements"), widget("androidPay")
            ),
            ineligibleWidgetList = listOf(widget("androidPay"))
        )

        // announcements is ordered 0, accounts 9, and budgetSummary has no order so it comes last.
        assertEquals(
            listOf("announcements", "accounts", "budgetSummary"),
            list.getActiveAndEligibleWidgets().map { it.name }
        )
    }

    @Test
    fun managableWidgetsMustBeManageableEligibleAndSupported() {
        val list = WidgetList(
            inactiveWidgetList = arrayListOf(
                widget("budgetSummary"),
                widget("accounts", canManage = false),
                widget("announcements"),
                widget("androidPay")
            ),
            ineligibleWidgetList = listOf(widget("announcements")),
            supportedOnAppWidgetList = listOf("budgetSummary", "accounts", "announcements")
        )

        // accounts is not manageable, announcements is ineligible and androidPay is not supported,
        // which leaves only budgetSummary.
        assertEquals(listOf("budgetSummary"), list.getInactiveManagableWidgets().map { it.name })
    }
}
