package au.com.valrevan.facilitymap.view.activity

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.accounts2.FacilityMapViewModel
import au.com.valrevan.MBankingApplication
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The facility map (account breakdown), opened with the intent that the excess offset funds
 * screen's "Account breakdown" builds through the app's navigator, loads the mock facility: its
 * remaining term and end date from the facility summary and its two collateral addresses.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class FacilityMapActivityTest {

    @Test
    fun showsTheFacilityTermAndItsSecurities() {
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        val component = app.createAppComponent()
        // Logged in, as the screens that open it are.
        component.sessionManager().refreshTokens("refresh", "access", "login")
        val intent = component.intentNavigator().openFacilityMap(
            facilityId = "FAC-0001",
            facilityResourceId = "FAC-0001",
            resourceId = "HL-0001",
            accountId = "HL-0001",
            scrollToHomeLoan = true,
        )
        val activity = Robolectric.buildActivity(FacilityMapActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        val viewModel = ViewModelProvider(activity)[FacilityMapViewModel::class.java]
        idleMainLooperUntil { !viewModel.getLoadingState().value }
        assertTrue(viewModel.getErrorState().value.toString(), viewModel.hasNoErrors())
        val facility = viewModel.getUiState().value
        assertEquals(24, facility.facilityRemainingTermYears)
        assertEquals(2, facility.facilityRemainingTermMonths)
        assertEquals("01 Mar 2050", facility.contractEndDate)
        assertEquals(2, facility.collateralList?.size)
        assertTrue(facility.collateralList.toString(), facility.collateralList!![0].contains("Harbour Street"))
        // The home loan to scroll to is the one the opener named.
        assertEquals("HL-0001", viewModel.getScrollToHomeLoanFlow().value)
    }
}
