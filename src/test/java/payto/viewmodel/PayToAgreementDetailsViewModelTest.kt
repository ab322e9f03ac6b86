/*
 * Drives the agreement details view model through a confirmed pause and through the resume and
 * cancel guards on one active agreement. Loading and the pause request finish off the test thread.
 * A private helper therefore pumps the Robolectric main looper until a condition holds. The
 * builder uses that helper to wait for the first load before returning. Each test then reads
 * uiState and uiEvent right after calling the click handlers, so click, confirm, then wait is the
 * order the assertions rely on.
 */
package payto.viewmodel

import agreement.ui.AgreementUiState
import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.factory2.AuthenticatorMandatoryHelper
import au.com.valrevan.MBankingApplication
import au.com.valrevan.launch.AppStartTest
import eu.f_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The agreement details view model built through PresenterProvider and PresenterFactory over the
 * app component's repositories (the mock environment), as the PayTo component wires it. The mock's
 * agreement is active: it may be paused or cancelled, not resumed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class PayToAgreementDetailsViewModelTest {

    /**
     * Checks the condition and idles the main looper between checks, sleeping 20 ms each round so
     * work posted from elsewhere can land. It gives up silently after 5 seconds, so a condition
     * that never holds surfaces later as a failed cast or assertion rather than as a timeout.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline && !condition()) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /**
     * Each call makes a fresh app component, so the two tests share no repository state. The get()
     * result is cast back to PresenterProvider to reach create. The SavedStateHandle supplies the
     * agreementId key with mandate-1.
     */
    private fun viewModel(): PayToAgreementDetailsViewModel {
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        val c = app.createAppComponent()
        val initializer = PresenterProvider.create(
            PresenterFactory.of(
                f_2 { c.paymentMandateRepository() }, f_2 { c.accountApi() },
                f_2 { c.deviceManagementRepository() }, f_2 { c.timeProvider() }, f_2 { c.userService2() },
                f_2 { c.authenticatorAppProvider() },
                f_2 { AuthenticatorMandatoryHelper(c.deviceManagementRepository(), c.authenticatorAppProvider()) },
                f_2 { c.tokenProvider() }, f_2 { c.analytics() }, f_2 { c.resourceProvider() },
            )
        ).get() as PresenterProvider
        val viewModel = initializer.create(SavedStateHandle(mapOf("agreementId" to "mandate-1")))
        // Returns once uiState has left Idle. The tests then cast it to Content, which fails if
        // the load ended in any other state.
        idleUntil { viewModel.uiState != AgreementUiState.Idle }
        return viewModel
    }

    @Test
    fun theMockAgreementShowsAndPausingItAfterConfirmingHandsOnToThePausedState() {
        val viewModel = viewModel()
        val content = viewModel.uiState as AgreementUiState.Content
        assertEquals("Fit Club", content.agreement.payee)

        viewModel.onClickPause()
        // Pausing opens a confirm dialog rather than acting at once. isPause true tells it apart
        // from the cancel dialog checked in the other test.
        val dialog = (viewModel.uiState as AgreementUiState.Content).confirmDialogUiState
        assertTrue(dialog!!.isPause)
        viewModel.onClickDialogConfirmPause()
        // The confirmed pause completes asynchronously, so the event is awaited. It must be
        // StateChanged, with the PAUSED polling action and the mandate whose id came in through
        // the SavedStateHandle.
        idleUntil { viewModel.uiEvent != null }

        val event = viewModel.uiEvent as PayToAgreementDetailsViewModel.PayToEvent.StateChanged
        assertEquals(PayToChangeCompleteViewModel.PollingAction.PAUSED, event.pollingState)
        assertEquals("mandate-1", event.mandate.id)
    }

    @Test
    fun anActiveAgreementCannotBeResumedAndCancellingTheDialogChangesNothing() {
        val viewModel = viewModel()
        assertTrue(viewModel.canPause())
        assertFalse(viewModel.canResume())

        // canResume is false here, so after idling the test expects no event and updating still
        // false, meaning the click started no request.
        viewModel.onClickResume()
        ShadowLooper.idleMainLooper()
        assertNull(viewModel.uiEvent)
        assertFalse((viewModel.uiState as AgreementUiState.Content).updating)

        // Cancel opens the same dialog with isPause false. Dismissing it through the dialog's
        // cancel clears confirmDialogUiState and emits no event.
        viewModel.onClickCancel()
        assertFalse((viewModel.uiState as AgreementUiState.Content).confirmDialogUiState!!.isPause)
        viewModel.onClickDialogCancelCancel()
        assertNull((viewModel.uiState as AgreementUiState.Content).confirmDialogUiState)
        assertNull(viewModel.uiEvent)
    }
}
