package au.com.valrevan.banking.termdeposit.accountclosure

import app.eligibility2.GraceStatus
import org.junit.Assert.assertEquals
import org.junit.Test

/** The in-grace closure routes, read in the order a navigation graph may first reach them. */
class InGraceRoutesTest {

    @Test
    fun theCloseAccountRouteCanBeReadBeforeTheDefaultRoute() {
        assertEquals("IN_GRACECloseAccount", GraceStatus.CloseAccountState.route)
        assertEquals(GraceStatus.CloseAccountState.route, GraceStatus.defaultRoute)
    }
}
