/*
 * Checks the first steps OffsetApplicationFlowNavigatorImpl gives when built with a trampoline
 * scheduler and no-op analytics. Each getSteps call returns the next step list, starting with the
 * loading step. After that it returns SELECT_ACCOUNT when only the current applicant id is set, or
 * PRODUCT_DETAILS when a primary account holder with another id is present.
 */
package app.offset.navigation

import Gu.a_2
import app.analytics4.NoOpAnalytics
import au.com.valrevan.banking.offset.model.OffsetApplicationDetails
import au.com.valrevan.banking.offset.model.OffsetApplicantDetails
import au.com.valrevan.repository.offers.model.AccountHolder
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test

class OffsetApplicationFlowNavigatorImplTest {

    private fun navigatorFor(details: OffsetApplicationDetails) =
        OffsetApplicationFlowNavigatorImpl(Schedulers.trampoline(), NoOpAnalytics()).apply {
            // The details are emitted before submitDetails is called.
            submitDetails(a_2.create<OffsetApplicationDetails>().also { it.onNext(details) })
        }

    @Test
    fun primaryApplicantGoesFromLoadingToAccountSelection() {
        val navigator = navigatorFor(OffsetApplicationDetails(currentApplicantId = "mac-1"))

        assertEquals(listOf(OffsetApplicationStep.LOAD_OR_INIT_APPLICATION), navigator.getSteps().blockingGet())
        // A second call moves past loading, and getCurrentStep then reports the step that call
        // returned.
        assertEquals(listOf(OffsetApplicationStep.SELECT_ACCOUNT), navigator.getSteps().blockingGet())
        assertEquals(OffsetApplicationStep.SELECT_ACCOUNT, navigator.getCurrentStep())
    }

    @Test
    fun jointApplicantIsShownTheProductDetailsAndBackFromThereFinishes() {
        val primary = OffsetApplicantDetails(false, AccountHolder(macId = "mac-1", name = "A"), null, null)
        val navigator = navigatorFor(OffsetApplicationDetails(currentApplicantId = "mac-2", primaryAccountHolder = primary))

        // This first call only consumes the loading step.
        navigator.getSteps().blockingGet()
        assertEquals(listOf(OffsetApplicationStep.PRODUCT_DETAILS), navigator.getSteps().blockingGet())
        // Going back from the step after the loading step ends the flow.
        assertEquals(OffsetApplicationStep.APPLICATION_FINISHED, navigator.getCurrentStepFlow().blockingGet())
    }
}
