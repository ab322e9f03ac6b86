/*
 * Drives CreditCardClosePresenter through its steps, with every collaborator except the item
 * factory made as a dynamic proxy. Each view proxy records the calls the presenter makes on it.
 * The AccountApi proxies answer only the calls a step should make and throw on any other, so an
 * unexpected call fails the test. Rx work runs on Schedulers.trampoline(), which runs it on the
 * calling thread, so each presenter call has finished its effects before the next line. The flow
 * is: onAttach loads the reasons, onClick chooses one, and each onContinueClicked moves a step
 * forward.
 */
package app.creditcard.closure

import accounts2.AccountApi
import analytics2.Analytics
import app.auth.UserService2
import app.clock.TimeProvider
import app.diff.ItemListDiffer
import au.com.valrevan.creditcardaccountclosure.view.item.AccountCloseReasonItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import closure.items.AccountClosureItemFactory
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import search.ui.SearchView
import java.lang.reflect.Proxy

/** The credit card closure presenter, attached to its view, loads the close reasons and lists them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CreditCardClosePresenterTest {

    /**
     * Sends every call to answer by method name. The answer's return value becomes the method's
     * result.
     */
    private inline fun <reified T> proxy(noinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args) } as T

    @Test
    fun attachingShowsTheCloseReasonsOfAnEligibleCard() {
        // Keeps both the name and the arguments, so the list passed to updateContent can be read
        // back.
        val viewCalls = mutableListOf<Pair<String, Array<Any?>?>>()
        val view = proxy<SearchView> { name, args -> viewCalls += name to args; null }
        // Only the reasons call is answered, so loading the screen must not touch the account
        // service in any other way.
        val accounts = proxy<AccountApi> { name, _ ->
            if (name == "getAccountDetailPairs") Single.just(listOf("FEES" to "Fees are too high"))
            else throw UnsupportedOperationException(name)
        }
        // UserService2 and TimeProvider throw on any call, so attaching must not use them.
        val presenter = CreditCardClosePresenter(
            Account(id = "cc-1", resourceId = "res-cc-1"),
            accounts,
            proxy<UserService2> { name, _ -> throw UnsupportedOperationException(name) },
            proxy<TimeProvider> { name, _ -> throw UnsupportedOperationException(name) },
            fu.u_2.of(Schedulers.trampoline()),
            AccountClosureItemFactory(RuntimeEnvironment.getApplication()),
            proxy<Analytics> { _, _ -> null },
        )

        presenter.onAttach(view)

        // Reads the item list from the last updateContent call, whose first argument is that list.
        val shown = viewCalls.last { it.first == "updateContent" }.second!![0] as List<*>
        // Each reason item holds a code-text pair; the text is its second half.
        val reasons = shown.filterIsInstance<AccountCloseReasonItem>().map { it.item.second }
        assertEquals(listOf("Fees are too high"), reasons)
    }

    /**
     * The shared card: the one being closed, and also the first account in getAllAccounts.
     */
    private val card = Account(id = "cc-1", resourceId = "res-cc-1")

    /** A view that records the names of the calls it gets. */
    private fun recordingView(calls: MutableList<String>) = proxy<SearchView> { name, _ ->
        calls += name
        // getSmootherImpl gets a callback that ignores every update; other view calls return null.
        if (name == "getSmootherImpl") proxy<ItemListDiffer.UpdateCallback<*>> { _, _ -> null } else null
    }

    /** An account service where the card is eligible, closes fine and the customer keeps [otherAccounts]. */
    private fun accounts(closures: MutableList<String?>, otherAccounts: List<Account>) = proxy<AccountApi> { name, args ->
        when (name) {
            "getAccountDetailPairs" -> Single.just(listOf("FEES" to "Fees are too high"))
            "cancelAccount" -> Completable.fromAction { closures += args!![1] as String? }
            "getAllAccounts" -> Single.just(AccountList(arrayListOf(card).apply { addAll(otherAccounts) }))
            else -> throw UnsupportedOperationException(name)
        }
    }

    /**
     * Only reset is allowed on the user service; anything else throws.
     */
    private fun presenter(accounts: AccountApi) = CreditCardClosePresenter(
        card,
        accounts,
        proxy<UserService2> { name, _ -> if (name == "reset") null else throw UnsupportedOperationException(name) },
        proxy<TimeProvider> { name, _ -> throw UnsupportedOperationException(name) },
        fu.u_2.of(Schedulers.trampoline()),
        AccountClosureItemFactory(RuntimeEnvironment.getApplication()),
        proxy<Analytics> { _, _ -> null },
    )

    /** Attaches [view], picks the first close reason and continues to the terms step. */
    private fun CreditCardClosePresenter.goToTerms(view: SearchView, viewCalls: MutableList<String>) {
        onAttach(view)
        // Clearing here leaves only the calls made from choosing a reason onward.
        viewCalls.clear()
        onClick(1)
        onContinueClicked()
    }

    @Test
    fun continuingAfterClosingACardWhileHoldingOtherAccountsRefreshesTheScreen() {
        // Records the second argument passed to cancelAccount, which here is the chosen reason's
        // code.
        val closures = mutableListOf<String?>()
        val viewCalls = mutableListOf<String>()
        val presenter = presenter(accounts(closures, listOf(Account(id = "sav-1", resourceId = "res-sav-1"))))
        presenter.goToTerms(recordingView(viewCalls), viewCalls)

        // After the terms step, these two presses together lead to exactly one cancelAccount,
        // carrying FEES from getAccountDetailPairs.
        presenter.onContinueClicked()
        presenter.onContinueClicked()

        assertEquals(listOf("FEES"), closures)
        // With a savings account still held, the screen is refreshed and no retry is offered.
        assertTrue(viewCalls.contains("refreshContent"))
        assertFalse(viewCalls.contains("showRetry"))
    }

    @Test
    fun reattachingTheViewOnTheTermsStepDoesNotCloseTheCard() {
        val closures = mutableListOf<String?>()
        val viewCalls = mutableListOf<String>()
        val view = recordingView(viewCalls)
        // The customer holds no accounts other than the card.
        val presenter = presenter(accounts(closures, emptyList()))
        presenter.goToTerms(view, viewCalls)

        // Detaching and attaching again on the terms step must not replay the closure.
        presenter.onDetach()
        presenter.onAttach(view)

        // cancelAccount never ran.
        assertEquals(emptyList<String?>(), closures)
    }
}
