/*
 * Builds the funding account view model by hand. Analytics, resources and flags come from the real
 * app component; null-answering proxies stand in for the repository, offset API and flow
 * navigator. A trampoline scheduler runs work on the calling thread. Bottom buttons are created
 * before any selection, and then each selectAccount is checked against the primary button's
 * enabled state for product TD001MBLTDA001.
 */
package au.com.valrevan.banking.termdeposit.viewmodel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.offset.OffsetApi
import app.termdeposit.api.TermDepositRepository
import app.termdeposit.navigation.TermDepositFlowNavigator
import app.termdeposit.navigation.TermDepositStep
import app.termdeposit2.ButtonClickListener
import app.termdeposit2.TermDepositViewModel
import au.com.valrevan.MBankingApplication
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.modelitem.ButtonModelItem
import au.com.valrevan.repository.termdeposit.model.SAPAccount
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The funding account step: continue follows whether the chosen account covers the initial deposit. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class NominateAccountToFundViewModelTest {

    /**
     * Proxy of interface T whose every call returns null.
     */
    private inline fun <reified T> stub(): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, _, _ -> null } as T

    /**
     * The id fills both leading fields and is appended to the name and number; only the balance, a
     * decimal string, differs between the accounts.
     */
    private fun account(id: String, balance: String) =
        SAPAccount(id, id, "Everyday", "Everyday $id", "062-000", "1234$id", balanceAmount = balance)

    @Test
    fun choosingAnAccountThatCoversTheDepositEnablesContinue() {
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        val component = app.createAppComponent()
        // The trampoline scheduler runs each task at once on the current thread, so a selection
        // takes effect before the next assertion.
        val trampoline = fu.u_2.of(Schedulers.trampoline())
        val viewModel = NominateAccountToFundViewModel(
            component.analytics(), trampoline, trampoline, "TD001MBLTDA001", Gu.a_2.create(),
            stub<TermDepositRepository>(), component.resourceProvider(), component.featureFlags(), stub<OffsetApi>()
        )
        viewModel.termDepositApplicationViewModel = TermDepositViewModel(
            component.analytics(), trampoline, "TD001MBLTDA001", null, stub<TermDepositFlowNavigator>(), component.featureFlags()
        )
        // The buttons must exist before selectAccount because the checks read primaryBtn's enabled
        // flag; the listener ignores clicks.
        viewModel.updateBottomButtons(TermDepositStep.NOMINATE_ACCOUNT, object : ButtonClickListener {
            override fun onButtonClick(buttonModelItem: ButtonModelItem) = Unit
        })

        // A balance of 6000.00 enables Continue, and a later balance of 100.00 disables it again,
        // showing that each selection replaces the previous one.
        viewModel.selectAccount(account("1", "6000.00"))
        assertTrue(viewModel.primaryBtn.isEnabled)

        viewModel.selectAccount(account("2", "100.00"))
        assertFalse(viewModel.primaryBtn.isEnabled)
    }
}
