package payto.viewmodel

import agreement.ui.AmendFromAccountState
import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.launch.AppStartTest
import eu.f_2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The amend-from-account view model built through FlowProvider and FlowFactory over the app
 * component's own repositories (the mock environment), as the PayTo component wires it. The mock's
 * files for the mandate and eligible-account calls are empty objects, and the load ends in the
 * screen's Failed state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class PayToAmendFromAccountViewModelTest {

    @Test
    fun anAgreementTheMockServiceCannotAnswerEndsInTheFailedState() {
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        val component = app.createAppComponent()
        val initializer = FlowProvider.create(
            FlowFactory.of(
                f_2 { component.paymentMandateRepository() },
                f_2 { component.accountApi() },
                f_2 { component.nppService() },
                f_2 { component.analytics() },
                f_2 { component.resourceProvider() },
                f_2 { component.featureFlags() },
            )
        ).get() as FlowProvider

        val viewModel = initializer.create(SavedStateHandle(mapOf("agreementId" to "mandate-1")))
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline && viewModel.currentViewState == AmendFromAccountState.Loading) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        assertEquals(AmendFromAccountState.Failed, viewModel.currentViewState)
    }
}
