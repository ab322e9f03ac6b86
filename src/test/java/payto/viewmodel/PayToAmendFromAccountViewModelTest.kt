package payto.viewmodel

import agreement.ui.AmendFromAccountState
import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.banking.payto.ui.screen.AmendFromAccountItem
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
 * component's own repositories (the mock environment), as the PayTo component wires it: the load
 * offers the agreement's current source first, then the mock's two eligible accounts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class PayToAmendFromAccountViewModelTest {

    @Test
    fun theAgreementsCurrentSourceComesFirstThenTheEligibleAccounts() {
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        val component = app.createAppComponent()
        // The customer logs in, so the mock's accounts are theirs.
        val account = component.userAccountManager().createAccount(forceDefault = true)
        component.userAccountManager().updateAccountDetails(account.id, "12345678", "Me", "personal")
        component.sessionManager().refreshTokens("refresh", "access", "login")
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

        val content = viewModel.currentViewState as AmendFromAccountState.Content
        assertEquals(listOf("ACC-0001", "ACC-0002"), content.accounts.map { (it as AmendFromAccountItem).id })
    }
}
