/*
 * Wires a step view model to a flow view model whose navigator is a proxy. The proxy reports
 * TAX_DETAILS as the current step and OPEN_ACCOUNT as the only next step. A trampoline scheduler
 * lets work finish on the test thread. The test builds the step's content items and bottom
 * buttons, clicks the primary button, and refreshes, reading each result from the view model's
 * live data.
 */
package au.com.valrevan.banking.termdeposit.viewmodel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.termdeposit.navigation.TermDepositFlowNavigator
import app.termdeposit.navigation.TermDepositStep
import app.termdeposit2.ButtonClickListener
import app.termdeposit2.TermDepositViewModel
import au.com.valrevan.MBankingApplication
import au.com.valrevan.banking.termdeposit.modelitem.TextTipModelItem
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.modelitem.ButtonModelItem
import au.com.valrevan.modelitem.ProgressTrackerModelItem
import au.com.valrevan.modelitem.TextModelItem
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The tax details step of the term deposit application: its tracker, tip header, buttons and continue. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class TermDepositStepViewModelTest {

    @Test
    fun taxDetailsStepInATwoStepFlowAndItsContinue() {
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        val component = app.createAppComponent()
        // Any navigator call other than the two handled returns null.
        val navigator = Proxy.newProxyInstance(
            TermDepositFlowNavigator::class.java.classLoader, arrayOf(TermDepositFlowNavigator::class.java)
        ) { _, method, _ ->
            when (method.name) {
                "getCurrentStep" -> TermDepositStep.TAX_DETAILS
                "getNextSteps" -> Single.just(listOf(TermDepositStep.OPEN_ACCOUNT))
                else -> null
            }
        } as TermDepositFlowNavigator
        val trampoline = fu.u_2.of(Schedulers.trampoline())
        val flow = TermDepositViewModel(component.analytics(), trampoline, "TD001", null, navigator, component.featureFlags())
        // With the flow marked as two-step, the tracker reports two steps in total, with tax
        // details as step 1.
        flow.isTwoStepFlow = true
        val viewModel = TermDepositStepViewModel(trampoline, component.analytics(), component.resourceProvider(), component.featureFlags())
        viewModel.termDepositApplicationViewModel = flow

        viewModel.updateContentItems(TermDepositStep.TAX_DETAILS)
        // The items come in a fixed order, tracker, tip header, then body text; a change of order
        // makes the casts throw ClassCastException.
        val items = viewModel.contentItems.value!!
        val tracker = items[0] as ProgressTrackerModelItem
        assertEquals(listOf(2, 1), listOf(tracker.totalSteps, tracker.currentStep))
        assertEquals("Tax details", (items[1] as TextTipModelItem).text)
        assertEquals("Provide your tax file number or exemption.", (items[2] as TextModelItem).text)

        val clicked = mutableListOf<String>()
        // The listener records each button id it receives so the click can be checked.
        viewModel.updateBottomButtons(TermDepositStep.TAX_DETAILS, object : ButtonClickListener {
            override fun onButtonClick(buttonModelItem: ButtonModelItem) { clicked += buttonModelItem.id }
        })
        // Primary comes before secondary in the bottom items.
        assertEquals(
            listOf("id_term_deposit_button_primary", "id_term_deposit_button_secondary"),
            viewModel.bottomItems.value!!.map { it.id }
        )
        // onClick forwards the primary button's model item to the listener, so exactly its id is
        // recorded.
        viewModel.primaryBtn.onClick()
        assertEquals(listOf("id_term_deposit_button_primary"), clicked)

        // Refresh asks the flow for its next steps; with the trampoline scheduler the proxy's
        // Single.just list reaches stepProgress before the assertion.
        viewModel.onRefresh()
        assertEquals(listOf(TermDepositStep.OPEN_ACCOUNT), flow.stepProgress.value!!.data)
    }
}
