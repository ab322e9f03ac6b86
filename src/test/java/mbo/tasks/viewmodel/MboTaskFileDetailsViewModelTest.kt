/*
 * Builds the file details view model through AccountEnvironmentProvider.create from the app
 * component's services, gives it one withdrawal disbursement and reads the state it publishes. The
 * state is read straight after showWithdrawalDistributions with no looper idling, so the test
 * passes only if that call sets the state at once.
 */
package mbo.tasks.viewmodel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponentFactory
import app.filedetails.FileDetailsSheetState
import au.com.valrevan.mbo.service.api.payments.model.MboPaymentAmountDto
import au.com.valrevan.mbo.service.api.payments.model.PriveTroDetailsDto
import au.com.valrevan.mbo.service.api.payments.model.PriveTroDisbursementDto
import au.com.valrevan.mbo.service.api.payments.model.PriveTroSettlementInfoDto
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The task file details sheet's view model, built by its generated factory from the app's
 * component: a withdrawal's distributions become one section a payee, under the sheet's title.
 */
@RunWith(RobolectricTestRunner::class)
class MboTaskFileDetailsViewModelTest {

    @Test
    fun withdrawalDistributionsAreShownUnderTheirTitle() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The test application is cast to AppComponentFactory, and both arguments to
        // createAppComponent are null.
        val component = (app as AppComponentFactory).createAppComponent(null, null)
        // create takes the three services as lambdas over the component, and get() returns the
        // view model.
        val viewModel = AccountEnvironmentProvider.create(
            { component.mboPaymentService() },
            { component.resourceProvider() },
            { component.macUserAccountEnvironment() },
        ).get()

        // One disbursement with a clearing system, an amount and a payee name, the fields the
        // section is checked for.
        viewModel.showWithdrawalDistributions(
            listOf(
                PriveTroDisbursementDto(
                    settlementInfo = PriveTroSettlementInfoDto(clearingSystem = "RTGS"),
                    disbursementAmount = MboPaymentAmountDto(amount = BigDecimal("250.00")),
                    creditorAccount = PriveTroDetailsDto.PriveTroInformationDto(partyName = "Jane Citizen"),
                ),
            ),
        )

        val state = viewModel.state.value
        assertEquals("Withdrawal distributions", state.title)
        // The cast fails the test unless loading has reached Success.
        val loaded = state.loadingState as FileDetailsSheetState.LoadingState.Success
        // The payee name and the clearing system are looked for in the state's string form, so the
        // check does not depend on how the section is laid out; that form is also the failure
        // message.
        assertTrue(loaded.uiState.toString(), loaded.uiState.toString().contains("Jane Citizen"))
        assertTrue(loaded.uiState.toString(), loaded.uiState.toString().contains("RTGS"))
    }
}
