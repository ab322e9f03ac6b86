/*
 * Builds the card management view model through ServiceBundleFactory.newInstance with services
 * from the app's own component, then calls buildOptions, issuedOption and dispatchedOption
 * directly. buildOptions turns an account, or null, into the list of card states behind the
 * actions offered; the other two pick a banner from the card's age in days, its type, a date and
 * some flags. No screen is shown, so only the returned values are checked.
 */
package managecard

import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.cards.view.activity.ManageCardActivityTest.Companion.activeDebitAccount
import au.com.valrevan.launch.AppStartTest
import com.valrevan.service.api.card.model.DispatchIssueType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The card management view model, made by its factory from the app component: which actions and banners a card gets. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class ManageCardV2ViewModelTest {

    /**
     * All eight services come from one app component, passed in the order the factory takes them.
     */
    private val viewModel = ApplicationProvider.getApplicationContext<MBankingApplication>().createAppComponent().let {
        ServiceBundleFactory.newInstance(
            it.keyValueStore2(), it.analytics(), it.appSchedulers(), it.cardService(), it.inAppCardService(),
            it.timeProvider(), it.featureFlags(), it.miawRepository()
        )
    }

    @Test
    fun anActiveCardCanBeLockedAndALockedOneUnlocked() {
        val active = activeDebitAccount()
        // An active card's options include CancelledCardState and SuccessCardState and leave out
        // BlockedCardState.
        val activeOptions = viewModel.buildOptions(active, null)
        assertTrue(activeOptions.containsAll(listOf(CardState.CancelledCardState, CardState.SuccessCardState)))
        assertFalse(activeOptions.contains(CardState.BlockedCardState))

        // A card blocked both temporarily and by the customer swaps these: BlockedCardState is in
        // and CancelledCardState is out.
        val locked = active.copy(card = active.card!!.copy(isTemporarilyBlocked = true, isCustomerBlocked = true))
        val lockedOptions = viewModel.buildOptions(locked, null)
        assertTrue(lockedOptions.contains(CardState.BlockedCardState))
        assertFalse(lockedOptions.contains(CardState.CancelledCardState))

        // An expired card gets only EmptyCardState, and a null account gets an empty list.
        val expired = active.copy(card = active.card!!.copy(isCardExpired = true))
        assertEquals(listOf(CardState.EmptyCardState), viewModel.buildOptions(expired, null))
        assertEquals(emptyList<CardState?>(), viewModel.buildOptions(null, null))
    }

    @Test
    fun bannersFollowTheCardsAgeAndActivation() {
        // At 46 days, an issued card gets GotMyCardScreen when the last argument is true and
        // ActivateCardScreen when it is false.
        assertEquals(CardState.CardScreenState.CardScreen.GotMyCardScreen, viewModel.issuedOption(46, "debit", "15 January 2025", true))
        assertEquals(CardState.CardScreenState.CardScreen.ActivateCardScreen, viewModel.issuedOption(46, "debit", "15 January 2025", false))
        // At 1 and 2 days an unactivated card gets CardIssued, and only its third value changes:
        // false at 1 day, true at 2.
        assertEquals(CardState.CardScreenState.CardScreen.CardIssued("debit", false, false), viewModel.issuedOption(1, "debit", "15 January 2025", false))
        assertEquals(CardState.CardScreenState.CardScreen.CardIssued("debit", false, true), viewModel.issuedOption(2, "debit", "15 January 2025", false))

        // At 46 days with both flags false, the banner carries the date 2025-01-16 rewritten as 16
        // January 2025.
        assertEquals(
            CardState.CardScreenState.CardScreen.NoActivateCardDispatchedLongerThan45Days("16 January 2025"),
            viewModel.dispatchedOption(46, "debit", "2025-01-16", false, false, DispatchIssueType.NEW_TO_BANK)
        )
        // With the fifth argument true, the same 46-day card gets no banner.
        assertNull(viewModel.dispatchedOption(46, "debit", "2025-01-16", false, true, DispatchIssueType.NEW_TO_BANK))
        // At 10 days, a natural reissue with the fourth argument true gets CardDispatched with the
        // rewritten date.
        assertEquals(
            CardState.CardScreenState.CardScreen.CardDispatched("debit", "16 January 2025", false, true, true),
            viewModel.dispatchedOption(10, "debit", "2025-01-16", true, false, DispatchIssueType.NATURAL_REISSUE)
        )
    }
}
