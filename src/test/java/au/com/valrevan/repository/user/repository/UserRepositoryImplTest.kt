/*
 * Tests UserRepositoryImpl's PIN login, session clearing and transaction list settings against
 * proxies and an in-memory preference map. Collaborators built with unused throw on any call, so
 * each test also proves which services a flow touches. The fake session manager holds the refresh
 * token in a field and records saved tokens, and the typed preferences write into prefs. The
 * assertions can therefore read the state the repository left behind. Trampoline schedulers run
 * every stream on the calling thread, and the cache invalidator accepts register and answers 0 to
 * anything else.
 */
package au.com.valrevan.repository.user.repository

import analytics2.Analytics
import android.content.ContextWrapper
import app.account.MacUserAccountRepository
import app.auth.UserStateListener
import app.cache2.Cache
import app.cache2.CacheInvalidator
import app.core.FeatureFlags
import app.core.RequestDeduplicator
import app.core.SchedulerProvider
import app.core.TypedPreferences
import app.crypto.Encryptor
import app.data.EncryptedRepository
import app.option.Option
import app.preference.PreferenceRepository
import app.session.SessionManager
import app.token.TokenProvider
import app.useraccount.UserAccountManager
import au.com.valrevan.repository.accounts.model.TransactionListSettings
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.support.model.UserBusinessChannel
import biometric.BiometricAuthStatus
import com.valrevan.service.api.authentication.AuthenticationService
import com.valrevan.service.api.authentication.model.AuthTokenDto
import com.valrevan.service.api.preference.model.account.TransactionListOptionsDto
import com.valrevan.service.api.preference.model.account.TransactionListSettingsDto
import com.valrevan.service.api.user.UserService
import fu.u_2
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import serialization2.Serializer
import java.lang.reflect.Proxy

class UserRepositoryImplTest {

    /**
     * The backing store for the fake TypedPreferences. Keys are the repository's own preference
     * names, such as user_pin_enabled and user_two_fa_status in these tests.
     */
    private val prefs = mutableMapOf<String, Any?>()
    /**
     * The first two arguments of each saveTokens call, in call order.
     */
    private val savedTokens = mutableListOf<String>()
    /**
     * A successful login answer by default; a test replaces it before calling loginWithPin to
     * model a failure.
     */
    private var loginAnswer = AuthTokenDto(accessToken = "access", refreshToken = "refresh", twoFaStatus = "registered")
    /**
     * The refresh token held by the fake session manager. saveTokens replaces it with its first
     * argument, and logout empties it.
     */
    private var refreshToken = ""

    /** An interface whose calls go to answer by method name. */
    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args)
        } as T

    /**
     * A proxy for collaborators a test must never reach; any call fails with the method's name.
     */
    private inline fun <reified T> unused(): T = fake { name, _ -> throw AssertionError("unexpected $name") }

    /**
     * Puts store the value and report success. getBoolean and getLong fall back to their default
     * argument when the key is absent, and remove returns Unit. Any other method, getString for
     * one, fails the test.
     */
    private val typedPreferences = fake<TypedPreferences> { name, args ->
        when (name) {
            "putBoolean", "putString", "putLong" -> { prefs[args!![0] as String] = args[1]; true }
            "getBoolean", "getLong" -> prefs[args!![0] as String] ?: args[1]
            "remove" -> prefs.remove(args!![0] as String).let { Unit }
            else -> throw AssertionError("unexpected $name")
        }
    }

    /**
     * options feeds the fake preference repository, whose every getPreference call emits it once,
     * wrapped in Option.
     */
    private fun repository(options: TransactionListOptionsDto? = null) = UserRepositoryImpl(
        context = ContextWrapper(null),
        serializer = unused<Serializer>(),
        ioScheduler = Schedulers.trampoline(),
        rsaRepository = unused<TokenProvider>(),
        userService = unused<UserService>(),
        authenticationService = fake<AuthenticationService> { name, args ->
            if (name == "loginWithPin") {
                // The second argument of loginWithPin must be the refresh token stored at that
                // moment.
                assertEquals(refreshToken, args!![1])
                // loginAnswer is read when the call happens, so setting it before the call is
                // enough.
                Single.just(loginAnswer)
            } else throw AssertionError("unexpected $name")
        },
        preferencesModel = fake<PreferenceRepository> { name, _ ->
            if (name == "getPreference") Observable.just(Option.of(options)) else throw AssertionError("unexpected $name")
        },
        userAccountRepository = unused<UserAccountManager>(),
        mBankingMacUserAccountRepository = fake<MacUserAccountRepository> { name, _ ->
            if (name == "unlockWithPin") Unit else throw AssertionError("unexpected $name")
        },
        macUserAccountEnvironment = MBankingMacUserAccountEnvironment("id", "12345678", UserBusinessChannel.PB, true, "Mock", false),
        authorisationRepository = unused<AuthorisationRepository>(),
        analytics = fake<Analytics> { name, _ -> if (name == "trackThrowable") Unit else throw AssertionError("unexpected $name") },
        repository = typedPreferences,
        encryptedRepository = EncryptedRepository(typedPreferences, unused<Encryptor>(), unused<Serializer>()),
        cache = fake<Cache> { name, _ -> if (name == "reset") Unit else throw AssertionError("unexpected $name") },
        sessionManager = fake<SessionManager> { name, args ->
            when (name) {
                "getRefreshToken" -> refreshToken
                "saveTokens" -> { savedTokens += args!!.take(2).map { it as String }; refreshToken = args[0] as String; Unit }
                "logout" -> { refreshToken = ""; Unit }
                else -> throw AssertionError("unexpected $name")
            }
        },
        requestScheduler = fake<SchedulerProvider> { _, _ -> u_2.of(Schedulers.trampoline()) },
        userProperties = unused<UserStateListener>(),
        cacheExpiryMs = 600000L,
        featureFlagManager = unused<FeatureFlags>(),
        cacheDependencyManager = fake<CacheInvalidator> { name, _ -> if (name == "register") Unit else 0 },
        userAccountId = "id",
        clusterRequest = RequestDeduplicator(scheduler = Schedulers.trampoline()),
        commonPasswordFlagName = "common_password",
        ntbEnabled = false,
        systemTimeProvider = { 0L },
        promptAuthenticatorFrequency = "30",
        biometricManager = unused<BiometricAuthStatus>(),
    )

    @Test
    fun loginWithPin_keepsTheSessionAndTwoFaStatus() {
        // An existing refresh token and an enabled PIN. The login must send this token and keep
        // the PIN enabled.
        refreshToken = "old-refresh"
        prefs["user_pin_enabled"] = true
        val repository = repository()

        // loginWithPin emits true on a successful login.
        assertTrue(repository.loginWithPin("1234", false).blockingGet())

        // saveTokens receives the refresh token first and the access token second, both taken from
        // loginAnswer. The fake then holds refresh as the current token.
        assertEquals(listOf("refresh", "access"), savedTokens)
        // The answer's twoFaStatus is persisted under user_two_fa_status.
        assertEquals("registered", prefs["user_two_fa_status"])
        // A PIN and a persisted session: the next start goes to PIN login.
        assertTrue(repository.isPinEnabled() && repository.isSessionActive())
    }

    @Test
    fun loginWithPin_answerWithoutAccessToken_failsAndKeepsNothing() {
        // The answer has no access token, only an error and its description.
        loginAnswer = AuthTokenDto(error = "invalid_grant", errorDescription = "Wrong PIN")

        // test() collects the error instead of throwing, and single() also checks that there was
        // exactly one.
        val error = repository().loginWithPin("0000", false).test().errors().single()

        // The error message is the answer's errorDescription, and no tokens reach saveTokens.
        assertEquals("Wrong PIN", error.message)
        assertTrue(savedTokens.isEmpty())
    }

    @Test
    fun clearSession_forgetsThePin() {
        refreshToken = "refresh"
        prefs["user_pin_enabled"] = true
        val repository = repository()

        // clearSession runs against the same fakes, so its effects show up in prefs and in the
        // fake session's token.
        repository.clearSession()

        // Afterwards both checks are false, so neither the PIN flag nor the session survives.
        assertFalse(repository.isPinEnabled() || repository.isSessionActive())
    }

    @Test
    fun getTransactionListSettings_accountOverrideElseDefault() {
        // The default settings apply to every account, and the override for acc-1 replaces them
        // for that account alone.
        val options = TransactionListOptionsDto(
            default = TransactionListSettingsDto(compact = true, rollingBalance = false),
            overrides = listOf(TransactionListSettingsDto("acc-1", compact = false, rollingBalance = true))
        )
        val repository = repository(options)

        // acc-1 gets an Override carrying its own values. acc-2 has no override and gets the
        // Default values.
        assertEquals(TransactionListSettings.Override("acc-1", false, true), repository.getTransactionListSettings("acc-1").blockingFirst())
        assertEquals(TransactionListSettings.Default(true, false), repository.getTransactionListSettings("acc-2").blockingFirst())
    }
}
