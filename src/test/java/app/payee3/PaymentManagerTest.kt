/*
 * Checks PaymentManager's payment template, account filtering, schedule availability and frequency
 * labels. The manager is wired with interface proxies that throw UnsupportedOperationException on
 * any call a test does not answer. It also gets objects that override just the members these paths
 * use: three accounts, a permission source that bars a3 from internal transfers, a cache kept in
 * the store map, trampoline schedulers and a clock whose now is 42. State lives in this instance's
 * fields, and JUnit builds a fresh instance for each test, so nothing carries over between tests.
 */
package app.payee3

import accounts2.AccountApi
import analytics2.Analytics
import app.cache2.Cache
import app.cache2.CacheDependency
import app.cache2.CacheInvalidator
import app.clock.TimeProvider
import app.core.KeyValueStore2
import app.core.SchedulerProvider
import app.core.TypedPreferences
import app.crypto.Encryptor
import app.data.EncryptedRepository
import app.option.None
import app.option.Some
import app.preference.PreferenceRepository
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.homeloan.ExcessOffsetFundsRepository
import au.com.valrevan.repository.permissions.model.PaymentPermission
import au.com.valrevan.repository.permissions.model.PaymentPermissionList
import com.valrevan.service.api.payment.PaymentService
import fu.u_2
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import payments.permissions.PaymentPermissionSource
import serialization2.GsonSerializer
import java.lang.reflect.Proxy
import java.math.BigDecimal

class PaymentManagerTest {

    private val store = HashMap<String, Any>()
    /**
     * This is read on each observePaymentDenial call, so a test may change it between calls. Null
     * means no denial is emitted.
     */
    private var denial: PaymentPermissionSource.Denial? = null

    private val accounts = AccountList(arrayListOf(account("a1"), account("a2"), account("a3")))

    /**
     * Delegating to a proxy means any member not overridden here throws when called.
     */
    private val permissions = object : PaymentPermissionSource by fake<PaymentPermissionSource>() {
        override fun getPaymentPermissions(): Single<PaymentPermissionList> = Single.just(PaymentPermissionList())

        // a3 may not transfer internally.
        override fun hasAllowedInternalTransfer(accountId: String, paymentPermissions: List<PaymentPermission>) = accountId != "a3"

        override fun observePaymentDenial(payeeAccountId: String?, paymentType: String, accountId: String, scheduleType: String?) =
            denial?.let { Observable.just(it) } ?: Observable.empty()
    }

    private val manager = PaymentManager(
        fake<PaymentService>(),
        object : AccountApi by fake<AccountApi>() {
            override fun getAccounts(): Single<AccountList> = Single.just(accounts)
        },
        permissions,
        fake<TimeProvider> { name, _ -> if (name == "now") 42L else throw UnsupportedOperationException(name) },
        fake<TimingPaymentSource>(),
        FavoritePayeeStore(EncryptedRepository(fake<TypedPreferences>(), fake<Encryptor>(), GsonSerializer())),
        object : SchedulerProvider {
            override val mainScheduler: u_2 = u_2.of(Schedulers.trampoline()) as u_2
            override fun getOrCreateScheduler(requestTag: String, threadCount: Int): u_2 = mainScheduler
        },
        object : CacheInvalidator {
            // invalidate answers 0 and register keeps nothing.
            override fun invalidate(request: String) = 0
            override fun register(cacheDependency: CacheDependency) {}
        },
        object : Cache by fake<Cache>() {
            override fun put(key: String, value: Any) {
                store[key] = value
            }

            // A missing key gives null, and a stored value of another type makes clazz.cast throw
            // ClassCastException.
            override fun <T> get(clazz: Class<T>, key: String): T? = store[key]?.let { clazz.cast(it) }

            override fun remove(key: String) {
                store.remove(key)
            }
        },
        EncryptedRepository(fake<TypedPreferences>(), fake<Encryptor>(), GsonSerializer()),
        fake<PayeeRepository>(),
        fake<ExcessOffsetFundsRepository>(),
        fake<PreferenceRepository>(),
        fake<KeyValueStore2>(),
        "dual_auth_signature_types",
        false,
        fake<Analytics>(),
        Schedulers.trampoline()
    )

    /**
     * Accounts carry only an id, which is what the filtering and template tests compare.
     */
    private fun account(id: String) = Account(id = id)

    @Test
    fun templateIsKeptUntilCleared() {
        val first = manager.loadPaymentTemplate().blockingGet()
        // paymentTemplate hands back the very instance that loadPaymentTemplate produced, not an
        // equal copy.
        assertSame(first, manager.paymentTemplate.blockingGet())

        manager.clearPaymentTemplate().blockingAwait()

        // After clearing, loading has to build a new template.
        assertNotSame(first, manager.loadPaymentTemplate().blockingGet())
    }

    @Test
    fun transferTemplateStartsFromTheChosenAccounts() {
        // blockingGet makes sure the template is built before it is loaded.
        manager.createDefaultPaymentTemplateForTransfers(account("a1"), account("a2"), BigDecimal.ONE).blockingGet()

        val template = manager.loadPaymentTemplate().blockingGet()
        assertEquals("a1", template.fromAccountId)
        assertEquals("a2", template.recipient!!.toAccountId)
        assertEquals(BigDecimal.ONE, template.amount)
        assertEquals(PaymentService.PAYMENT_TYPE_INTERNAL_TRANSFER, template.paymentType)
        assertTrue(template.isPayingFromPreSelected && template.isPayingToPreSelected)
    }

    @Test
    fun internalPaymentAccountsLeaveOutTheAccountAndThoseNotAllowed() {
        val eligible = manager.getAccountsForInternalPayment("a1").blockingGet()

        // Starting from a1, a1 itself is left out as the source account and a3 is refused by
        // hasAllowedInternalTransfer, which leaves a2.
        assertEquals(listOf("a2"), eligible.accountList.map { it.id })
    }

    @Test
    fun onlyADenialDueToTheScheduleMakesTransferUnavailable() {
        denial = PaymentPermissionSource.Denial("Not on weekends", true)
        // A denial whose second argument is true comes back as Some holding its message. With
        // false, the answer is None.
        assertEquals("Not on weekends", (manager.getScheduleAvailability(account("a1"), account("a2")).blockingFirst() as Some).getOrNull())

        denial = PaymentPermissionSource.Denial("Never", false)
        assertEquals(None, manager.getScheduleAvailability(account("a1"), account("a2")).blockingFirst())
    }

    @Test
    fun frequenciesAreLabelledWithTheDayTheyFallOn() {
        // The given day is a Wednesday and the first of its month, and both labels take their day
        // from it.
        val labels = manager.getFrequencyDateMap("2024-05-01").blockingFirst()

        assertEquals("Weekly (every Wednesday)", labels[PaymentService.PAYMENT_RECURRING_FREQUENCY_WEEKLY])
        assertEquals("Monthly (on the 1st)", labels[PaymentService.PAYMENT_RECURRING_FREQUENCY_MONTHLY])
    }

    /**
     * By default every call throws. toString, hashCode and equals are answered here so proxies can
     * be printed, hashed or compared, with equals always false. args stays null for methods
     * without parameters.
     */
    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>?) -> Any? = { name, _ -> throw UnsupportedOperationException(name) }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            when (method.name) {
                "toString" -> T::class.java.simpleName
                "hashCode" -> 0
                "equals" -> false
                else -> answer(method.name, args)
            }
        } as T
}
