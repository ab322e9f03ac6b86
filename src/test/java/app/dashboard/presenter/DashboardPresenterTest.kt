/*
 * Checks that attaching a view to DashboardPresenter loads the dashboard and gives the view one
 * list of items, one per account. Every other collaborator is a proxy from fake. fake answers
 * streams with empty or never-finishing sources and primitives with zero or false, so only the
 * dashboard model and the items mapper supply data. The trampoline scheduler fills both scheduler
 * arguments, so the load finishes inside onAttach before the asserts run.
 */
package app.dashboard.presenter

import accounts2.AccountApi
import android.app.Application
import app.dashboard5.MainView
import app.dashboard.widget.DashboardItemsMapper
import au.com.valrevan.dashboard.model.Dashboard
import au.com.valrevan.dashboard.model.DashboardModel
import au.com.valrevan.ui.Accounts.adapter.summary.transformer.QuickAccountItem
import au.com.valrevan.telrario.item.BaseItem
import app.data.EncryptedRepository
import app.errors2.DefaultErrorHandler
import app.errors5.ErrorMessageMapper
import app.intents2.IntentNavigator
import app.payee3.FavoritePayeeStore
import app.payee3.PaymentManager
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import dashboard4.DefaultHiddenItemStore
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * Robolectric supplies the Application that DefaultErrorHandler and ErrorMessageMapper are built
 * with.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DashboardPresenterTest {

    /** An interface fake: [answer] may answer a call, everything else gets an empty stream or a zero. */
    private inline fun <reified T> fake(crossinline answer: (Method, Array<out Any?>) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
            val arguments = args ?: emptyArray()
            // A null answer falls through to a default chosen by return type, so a fake cannot be
            // made to return null for these types on purpose.
            answer(method, arguments) ?: when (method.returnType) {
                // Observable calls complete at once with no items, while Single and Completable
                // calls never finish.
                Observable::class.java -> Observable.empty<Any>()
                Single::class.java -> Single.never<Any>()
                Completable::class.java -> Completable.never()
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                // toString gives "fake" and other String calls give an empty string. equals
                // compares identity with its single argument and hashCode is 0, so each proxy is
                // equal only to itself.
                String::class.java -> if (method.name == "toString") "fake" else ""
                else -> if (method.name == "equals") proxy === arguments[0] else if (method.name == "hashCode") 0 else null
            }
        } as T

    @Test
    fun attachingAViewLoadsTheAccountsAndShowsThem() {
        val context: Application = RuntimeEnvironment.getApplication()
        val account = Account(id = "acc-1", nickname = "Everyday")
        // Only getDashboardData is answered, with one dashboard whose account list holds the
        // single account.
        val dashboardModel: DashboardModel = fake { method, _ ->
            if (method.name == "getDashboardData") {
                Observable.just(Dashboard(accountList = AccountList(arrayListOf(account))))
            } else null
        }
        // The fake returns a lambda from Dashboard to a list that wraps each account in a
        // QuickAccountItem.
        val items: DashboardItemsMapper = fake { method, _ ->
            if (method.name == "mapToDashboardItemArray") { dashboard: Dashboard ->
                ArrayList<BaseItem<*, *>>(dashboard.accountList!!.accountList.map { QuickAccountItem(it) })
            } else null
        }
        val shown = mutableListOf<List<*>>()
        // Records a copy of each list given to updateContent, so later changes to the same list
        // object do not alter what was recorded.
        val view: MainView = fake { method, args ->
            if (method.name == "updateContent") shown.add(ArrayList(args[0] as List<*>))
            // Returning null sends every view call to the type defaults.
            null
        }
        val accounts: AccountApi = fake()
        // Trampoline runs queued work on the calling thread, so the streams complete
        // synchronously.
        val scheduler = fu.u_2.of(Schedulers.trampoline())
        // A real repository over fakes, because FavoritePayeeStore and PaymentManager each take
        // one.
        val encrypted = EncryptedRepository(fake(), fake(), fake())
        // PaymentManager gets the same AccountApi fake and scheduler as the presenter.
        val payments = PaymentManager(
            fake(), accounts, fake(), fake(), fake(), FavoritePayeeStore(encrypted), fake(), fake(), fake(),
            encrypted, fake(), fake(), fake(), fake(), "", false, fake(), scheduler
        )

        // False flags and fakes fill every option this test does not exercise.
        val presenter = DashboardPresenter(
            dashboardModel, fake(), fake(), fake(), fake(), fake(), accounts, scheduler, scheduler, fake(),
            DefaultErrorHandler(context), ErrorMessageMapper(context), items, DefaultHiddenItemStore(fake()),
            fake(), payments, false, false, false, fake(), IntentNavigator(), fake(), false, false, false,
            false, fake(), false,
            accessTokenToSessionExchange = fake(),
            mBankingMacUserAccountEnvironment = MBankingMacUserAccountEnvironment(null, null, null, false, "", false),
            mBankingMacUserAccountRepository = fake(),
            kronosRepository = fake(),
            locationProvider = fake(),
            miawRepository = fake(),
            qChatFeature = false
        )
        presenter.onAttach(view)

        // Unwraps each shown item back to its account and expects exactly one update holding
        // exactly the one account.
        assertEquals(listOf(listOf(account)), shown.map { list -> list.map { (it as BaseItem<*, *>).item } })
        // The presenter also reports the accounts as loaded.
        assertEquals(true, presenter.isAccountsLoaded())
    }
}
