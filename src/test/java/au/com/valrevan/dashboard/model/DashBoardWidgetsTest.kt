/*
 * Checks that DashBoardWidgets.fromString maps a feature name to the same widget whether the name
 * is in upper or lower case. It also checks that a name it does not know gives WIDGET_UNKNOWN.
 */
package au.com.valrevan.dashboard.model

import app.dashboard.feature.DashboardFeature
import org.junit.Assert.assertEquals
import org.junit.Test

class DashBoardWidgetsTest {

    @Test
    fun namesMatchWhateverTheirCase() {
        val name = DashboardFeature.ACCOUNT_LIST.featureName

        assertEquals(DashBoardWidgets.WIDGET_ACCOUNTS, DashBoardWidgets.fromString(name.uppercase()))
        assertEquals(DashBoardWidgets.WIDGET_ACCOUNTS, DashBoardWidgets.fromString(name.lowercase()))
    }

    @Test
    fun anUnknownNameGivesTheUnknownWidget() {
        assertEquals(DashBoardWidgets.WIDGET_UNKNOWN, DashBoardWidgets.fromString("no such widget"))
    }
}
