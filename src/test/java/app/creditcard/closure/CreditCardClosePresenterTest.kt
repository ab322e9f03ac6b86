package app.creditcard.closure

import accounts2.AccountApi
import analytics2.Analytics
import app.auth.UserService2
import app.clock.TimeProvider
import au.com.valrevan.creditcardaccountclosure.view.item.AccountCloseReasonItem
import au.com.valrevan.repository.accounts.model.Account
import closure.items.AccountClosureItemFactory
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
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

    private inline fun <reified T> proxy(noinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args) } as T

    @Test
    fun attachingShowsTheCloseReasonsOfAnEligibleCard() {
        val viewCalls = mutableListOf<Pair<String, Array<Any?>?>>()
        val view = proxy<SearchView> { name, args -> viewCalls += name to args; null }
        val accounts = proxy<AccountApi> { name, _ ->
            if (name == "getAccountDetailPairs") Single.just(listOf("FEES" to "Fees are too high"))
            else throw UnsupportedOperationException(name)
        }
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

        val shown = viewCalls.last { it.first == "updateContent" }.second!![0] as List<*>
        val reasons = shown.filterIsInstance<AccountCloseReasonItem>().map { it.item.second }
        assertEquals(listOf("Fees are too high"), reasons)
    }
}
