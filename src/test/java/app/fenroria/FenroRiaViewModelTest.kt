/*
 * Checks how FenroRiaViewModel picks a card replacement flow, requires a lost date and compares
 * addresses. Collaborators are reflection proxies answering by method name only, with a trampoline
 * scheduler and a Robolectric main looper, so Rx work runs at once and posted LiveData updates
 * appear once the looper is idled. The view model is built with account a1 already set, as each
 * test expects.
 */
package app.fenroria

import accounts2.AccountApi
import analytics2.Analytics
import app.auth.UserService2
import app.clock.TimeProvider
import app.scheduler.SchedulerProvider
import au.com.valrevan.account.model.AddressModel
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.cards.model.FenroRiaEligibilityResponse
import au.com.valrevan.repository.cards.model.FenroRiaRequest.Companion.ReplacementReason
import au.com.valrevan.repository.user.model.Address
import fu.u_2
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.Instant
import rallaro.CardService

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FenroRiaViewModelTest {

    /**
     * Answers each call by method name alone, ignoring arguments; anything not handled returns
     * null.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name)
        } as T

    /**
     * Every scheduler request gets the value built from Schedulers.trampoline(), so Rx work runs
     * on the calling thread.
     */
    private val schedulers = fake<SchedulerProvider> { u_2.of(Schedulers.trampoline()) }
    /**
     * getUnreadMessageCount returns a flow holding null; other calls return null.
     */
    private val miaw = fake<MiawRepository> { if (it == "getUnreadMessageCount") MutableStateFlow(null) else null }
    /**
     * getNowInstant returns the real current time, so date checks run against today.
     */
    private val clock = fake<TimeProvider> { if (it == "getNowInstant") Instant.now() else null }
    /**
     * The same accounts fake is given to the view model and to its AddressModel.
     */
    private val accounts = fake<AccountApi>()

    private val viewModel = FenroRiaViewModel(
        fake<Analytics>(), schedulers, fake<UserService2>(), AddressModel(accounts, fake()),
        accounts, clock, fake<CardService>(), miaw,
    ).apply { setAccount(Account(id = "a1")) }

    /**
     * Only the reason code, issue date, activation status and extended-expiry flag vary; "1234" is
     * a fixed card value and the other fields are null.
     */
    private fun eligibility(reasonCode: String?, issueDate: String?, status: String, extended: Boolean?) =
        FenroRiaEligibilityResponse(null, "1234", issueDate, null, null, reasonCode, status, extended, null)

    @Test
    fun theEligibilityAnswerAndReasonPickTheReplacementFlow() {
        // The raw value of the ACTIVE status, as the eligibility response carries it.
        val active = FenroRiaViewModel.CardActivationStatus2.ACTIVE.value
        // A duplicate order is unhappy for either reason; a damaged card with an extended expiry
        // and no reason code goes to flow 11.1 whatever its age.
        assertEquals(
            FenroRiaViewModel.FenroRiaFlow.LOST_OR_STOLEN_UNHAPPY_FLOW,
            viewModel.resolveEligibilityFlow(eligibility("DUPLICATE", null, active, false), ReplacementReason.LOST.value),
        )
        // The issue date is old and the expiry is extended, yet flow 11.1 is still chosen.
        assertEquals(
            FenroRiaViewModel.FenroRiaFlow.DAMAGED_UNHAPPY_FLOW_11_1,
            viewModel.resolveEligibilityFlow(eligibility(null, "01/01/2020", active, true), ReplacementReason.DAMAGED.value),
        )
        // An unknown reason has no flow.
        assertEquals(
            FenroRiaViewModel.FenroRiaFlow.EMPTY,
            viewModel.resolveEligibilityFlow(eligibility("DUPLICATE", null, active, false), "OTHER"),
        )
    }

    /** A lost card's request needs the date it was lost; a damaged card's doesn't. */
    @Test
    fun aLostCardNeedsTheDateItWasLost() {
        // No lost date has been given yet, so a lost-card request is not valid.
        assertFalse(viewModel.isDateValid(ReplacementReason.LOST.value))
        viewModel.requestReplacement(ReplacementReason.LOST.value)
        // Idling the main looper lets the updates posted by requestReplacement reach the LiveData
        // before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(true, viewModel.getDateRequired().value)

        // "05/03/24" is read as day, month and two-digit year, and stored as 2024-03-05.
        viewModel.setLostOrStolenDate("05/03/24")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("2024-03-05", viewModel.getLostOrStolenData().value?.date)
        // Once a date is set, dateRequired turns false and the lost request becomes valid.
        assertEquals(false, viewModel.getDateRequired().value)
        assertTrue(viewModel.isDateValid(ReplacementReason.LOST.value))
        // A damaged card needs no date, so it is valid either way.
        assertTrue(viewModel.isDateValid(ReplacementReason.DAMAGED.value))
    }

    @Test
    fun onlyADifferentAddressCountsAsChanged() {
        val current = Address(addressLine1 = "1 Shelley St", suburb = "Sydney", state = "NSW", postcode = "2000")
        // A copy with equal fields does not count as a change; changing one line does.
        assertFalse(viewModel.isAddressChanged(current.copy(), current))
        assertTrue(viewModel.isAddressChanged(current.copy(addressLine1 = "2 Kent St"), current))
    }
}
