package au.com.valrevan.banking.quabeza.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.di.AppComponentFactory
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import au.com.valrevan.repository.termdeposit.model.InterestTerm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The financial assistance flow on the mock environment, with the view model made from the app
 * component's repositories as QuabeZaComponent makes it: reasons, eligible accounts, offers, review
 * and submit; then the branches that send the customer to contact us instead.
 */
@RunWith(RobolectricTestRunner::class)
class QuabeZaViewModelTest {

    private fun viewModel(extras: Map<String, String> = emptyMap()): QuabeZaViewModel {
        val app: AppComponent =
            (ApplicationProvider.getApplicationContext<android.app.Application>() as AppComponentFactory).createAppComponent()
        // As the PIN login leaves it: the accounts and facilities come from the mock channel only in a session.
        app.sessionManager().refreshTokens("refresh", "access", "login")
        return QuabeZaViewModel(
            app.ntbRepository(), app.quabeZaRepository(), app.accountApi(), app.repaymentRepository(), SavedStateHandle(extras)
        )
    }

    private inline fun <reified S : FaScreenState> QuabeZaViewModel.awaitState(): S {
        idleMainLooperUntil { uiState is S }
        val state = uiState
        assertTrue("state is $state", state is S)
        return state as S
    }

    private fun QuabeZaViewModel.toAccounts(reasonIndex: Int): FaScreenState {
        onStartClicked()
        val reasons = awaitState<FaScreenState.ReasonSelection>()
        onReasonSelected(reasons.reasonList[reasonIndex])
        onIneligibleContinue()
        idleMainLooperUntil { uiState !is FaScreenState.ReasonSelection }
        return uiState!!
    }

    @Test
    fun customerChoosesAnOfferAndSubmitsTheApplication() {
        val vm = viewModel()
        assertTrue(vm.uiState is FaScreenState.IntroductionState)

        val accounts = vm.toAccounts(0) as FaScreenState.NominateAccountsState
        assertEquals(2, accounts.accountList.size)
        val facility = accounts.accountList.filterIsInstance<FaNominatedItem.FAFacility>().single()
        assertEquals(listOf("HL-0001", "HL-0002"), facility.accounts.map { it.resourceId })

        vm.onAccountsSelected(setOf(facility))
        vm.submitAccountSelection()
        val offers = vm.awaitState<FaScreenState.OffersState>()
        assertEquals(listOf(InterestTerm.TERM_3MONTHS, InterestTerm.TERM_6MONTHS), offers.termsList)
        assertEquals(listOf(50.0, 25.0), offers.percentageToMoneyList.map { it.first })

        vm.setInterestTerm(InterestTerm.TERM_3MONTHS)
        vm.setRepaymentPercentage(50.0)
        vm.onNextFromOffers()
        val review = vm.awaitState<FaScreenState.ReviewState>()
        assertEquals("OFFER-0001", review.selectedOffer?.id)
        assertEquals(facility, review.selectedAccount)

        vm.onSubmit()
        vm.awaitState<FaScreenState.ReceivedState>()
        vm.goBack()
        assertTrue(vm.navigateBackEvents.value)
    }

    @Test
    fun reasonsAndSelectionsThatNeedAPersonLeadToContactUs() {
        // A reason that can't be handled in the app goes straight to contact us, and back returns to the reasons.
        val vm = viewModel(mapOf("facility_id" to "FAC-0001"))
        val contact = vm.toAccounts(1) as FaScreenState.ContactUsState
        assertTrue(contact.chatAdditionalContext!!.endsWith("FAC:FAC-0001"))
        vm.goBack()
        assertTrue(vm.uiState is FaScreenState.ReasonSelection)

        // Two accounts chosen at once need a person, as does an account that already has assistance.
        val vm2 = viewModel()
        val accounts = vm2.toAccounts(0) as FaScreenState.NominateAccountsState
        // Next with nothing chosen stays on the accounts, ready again.
        vm2.submitAccountSelection()
        idleMainLooperUntil { (vm2.uiState as? FaScreenState.NominateAccountsState)?.buttonLoading == false }
        assertEquals(accounts, vm2.uiState)
        vm2.onAccountsSelected(accounts.accountList.toSet())
        vm2.submitAccountSelection()
        val multiple = vm2.awaitState<FaScreenState.ContactUsState>()
        assertEquals("MULTIPLE_ACCOUNTS_SELECTED", multiple.chatTags)
        // The savings account maps to no loan type, which falls back to SAP, and SAP ranks first.
        assertEquals(DorveNoHelpOption.HOME_LOANS_SAP, multiple.chatDorveNoOptions)

        vm2.goBack()
        val ineligible = accounts.accountList.single { it is FaNominatedItem.FAAccount }
        vm2.onAccountsSelected(setOf(ineligible))
        vm2.submitAccountSelection()
        val inPlace = vm2.awaitState<FaScreenState.ContactUsState>()
        assertEquals("FA_IN_PLACE", inPlace.chatTags)
        assertTrue(inPlace.chatAdditionalContext!!.contains("ACC:87654321"))
    }

    @Test
    fun theDetailOfAFacilityInAssistanceIsShownAndOneWithoutAssistanceEndsInTheError() {
        // As the facility map opens it (IntentNavigator.openQuabeZaDetail).
        val vm = viewModel(mapOf("EXTRA_DETAIL_FACILITY_RESOURCE_ID" to "FAC-0001"))
        idleMainLooperUntil { (vm.uiState as? FaScreenState.DetailsState)?.isLoading == false || vm.uiState is FaScreenState.ErrorState }
        val details = vm.uiState as FaScreenState.DetailsState
        assertEquals(3, details.faTotalMonths)
        assertEquals(listOf("HL-0001", "HL-0002"), details.facility?.accounts?.map { it.resourceId })
        assertTrue(details.chatAdditionalContext!!.startsWith("Reason: FA_IN_PLACE"))

        // An account with no assistance in place (the mock answers no account detail) has nothing to show;
        // back from the error leaves the flow rather than returning to the spinner.
        val unknown = viewModel(mapOf("EXTRA_DETAIL_ACCOUNT_RESOURCE_ID" to "ACC-0001"))
        unknown.awaitState<FaScreenState.ErrorState>()
        unknown.goBack()
        assertTrue(unknown.navigateBackEvents.value)
    }
}
