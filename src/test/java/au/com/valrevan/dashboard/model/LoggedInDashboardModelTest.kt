/*
 * Builds a LoggedInDashboardModel by reflection, passing explicit fakes for the account and card
 * services and a made-up value for every other constructor parameter. It then checks that a
 * failing card call still yields a dashboard with the accounts and no cards. Interfaces become
 * dynamic proxies whose unanswered stream calls never emit. So only the sources the test answers
 * produce values, and the first dashboard can be awaited with blockingFirst.
 */
package au.com.valrevan.dashboard.model

import accounts2.AccountApi
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.search.model.SearchModel
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoggedInDashboardModelTest {

    /**
     * One account; the assertion compares it with the dashboard's account list by equality.
     */
    private val accounts = AccountList(arrayListOf(Account(id = "1", resourceId = "r1")))

    /** A failing card service must not keep the user's accounts off the dashboard. */
    @Test
    fun theDashboardCarriesTheUsersAccountsWhenAnotherSourceFails() {
        // Only listAccounts answers, emitting the list once; every other method falls through to
        // fake's defaults.
        val accountApi = fake(AccountApi::class.java) { name ->
            when (name) {
                "listAccounts" -> Observable.just(accounts)
                else -> null
            }
        }
        // getCardDetails fails at once; the model is expected to turn this into a null cards list,
        // not a failed dashboard.
        val cards = fake(rallaro.CardService::class.java) { name ->
            if (name == "getCardDetails") Single.error<Any>(IllegalStateException("cards down")) else null
        }
        val model = build(mapOf(AccountApi::class.java to accountApi, rallaro.CardService::class.java to cards))

        // blockingFirst waits for the first dashboard emitted; if the card error ended the stream
        // instead, it would throw and fail the test.
        val dashboard = model.getDashboardData(false, false).blockingFirst()

        assertEquals(accounts, dashboard.accountList)
        assertEquals(null, dashboard.cardsList)
    }

    private fun build(given: Map<Class<*>, Any>): LoggedInDashboardModel {
        // Takes the constructor with the most parameters.
        val constructor = LoggedInDashboardModel::class.java.constructors.maxBy { it.parameterCount }
        // Each parameter type is looked up first in the given map, and otherwise built by valueOf.
        return constructor.newInstance(*constructor.parameterTypes.map { given[it] ?: valueOf(it, given) }.toTypedArray())
                as LoggedInDashboardModel
    }

    /**
     * Primitives get false or 0, and schedulers are trampolines that run work on the calling
     * thread. SearchModel is built from its first constructor by the same recipe as the model. Any
     * other concrete class is allocated without running a constructor.
     */
    private fun valueOf(type: Class<*>, given: Map<Class<*>, Any>): Any? = when {
        type == java.lang.Boolean.TYPE -> false
        type == java.lang.Long.TYPE -> 0L
        type == Scheduler::class.java -> Schedulers.trampoline()
        type == Dashboard::class.java -> Dashboard()
        type == SearchModel::class.java -> SearchModel::class.java.constructors[0].let { c ->
            c.newInstance(*c.parameterTypes.map { given[it] ?: valueOf(it, given) }.toTypedArray())
        }
        // Any other interface becomes a proxy that answers nothing, so every call on it falls back
        // to fake's defaults.
        type.isInterface -> fake(type) { null }
        else -> unsafe.allocateInstance(type)
    }

    /**
     * Reads the JVM's Unsafe singleton through reflection; its allocateInstance creates objects
     * whose fields keep default values, because no constructor runs.
     */
    private val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe")
            .apply { isAccessible = true }.get(null) as sun.misc.Unsafe

    /** An interface whose unanswered calls never emit (streams), say false, 0 or null. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> fake(type: Class<T>, answer: (String) -> Any?): T =
            Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
                answer(method.name) ?: if (Scheduler::class.java.isAssignableFrom(method.returnType)) {
                    // Methods returning Scheduler or a subtype get fu.u_2.of applied to a
                    // trampoline scheduler.
                    fu.u_2.of(Schedulers.trampoline())
                } else when (method.returnType) {
                    // Reactive return types get sources that never complete, so a dependency the
                    // test does not answer neither emits nor fails.
                    Single::class.java -> Single.never<Any>()
                    Observable::class.java -> Observable.never<Any>()
                    io.reactivex.Completable::class.java -> io.reactivex.Completable.never()
                    io.reactivex.Maybe::class.java -> io.reactivex.Maybe.never<Any>()
                    // The RxJava 3 Single is covered as well as the RxJava 2 types above.
                    io.reactivex.rxjava3.core.Single::class.java -> io.reactivex.rxjava3.core.Single.never<Any>()
                    // Primitive return types cannot take null, because the proxy would fail when
                    // unboxing it, so they get false or 0 instead.
                    java.lang.Boolean.TYPE -> false
                    java.lang.Long.TYPE -> 0L
                    java.lang.Integer.TYPE -> 0
                    else -> null
                }
            } as T
}
