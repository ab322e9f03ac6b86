/*
 * Tests the PIN registration flow of OnBoardingPresenterV2Impl with its collaborators faked by
 * java.lang.reflect.Proxy. Each fake records its calls by name and arguments, and answers from a
 * map or else with a default for the return type. The test attaches a fake view, enters PINs, and
 * reads the recorded view calls and device connections. It checks this order: summary, verify, a
 * mismatch error, then a matching pair that connects the device and completes.
 */
package au.com.valrevan.banking.login.presenter

import analytics2.Analytics
import app.account.MacUserAccountRepository
import app.auth.UserService2
import app.core.KeyValueStore2
import app.core.PinValidator
import app.di.AppComponentFactory
import app.injectors.RegistrationView
import app.location.LocationConsentStore
import app.session.SessionManager
import app.token.TokenProvider
import app.util3.ResourceProvider
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.repository.user.repository.AuthorisationRepository
import arrow.core.Either
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/**
 * The plain Application keeps the test off the app's own application class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OnBoardingPresenterV2ImplTest {

    /** An implementation of [type] answering [answers] by method name, and a plain default otherwise. */
    private inline fun <reified T> fake(calls: MutableList<String>? = null, answers: Map<String, (Array<out Any?>?) -> Any?> = emptyMap()): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            calls?.add(method.name + (args?.joinToString(",", "(", ")") ?: ""))
            // Answers come first, but an answer that returns null falls through to the defaults.
            // Primitive returns need a default, because a proxy returning null for them throws on
            // unboxing.
            answers[method.name]?.invoke(args) ?: when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                java.lang.Integer.TYPE -> 0
                List::class.java -> emptyList<Any>()
                String::class.java -> ""
                else -> null
            }
        } as T

    @Test
    fun setsThePinTwiceThenConnectsTheDeviceAndCompletes() {
        // Entries are the method name plus its arguments in parentheses, such as
        // showRegistrationError(PINs differ). A call with no arguments is recorded by its name
        // alone.
        val viewCalls = mutableListOf<String>()
        val connected = mutableListOf<String>()
        val view = fake<RegistrationView>(viewCalls, mapOf("isPinValid" to { _ -> true }))
        // connectDevice records its first two arguments as "mac:pin", for example 12345678:1357,
        // and answers a successful Either.
        val devices = fake<DeviceManagementRepository>(answers = mapOf(
            "isDeviceVerified" to { _ -> Single.just(true) },
            "connectDevice" to { args -> connected.add("${args!![0]}:${args[1]}"); Single.just(Either.Right(Unit)) }
        ))
        // The trampoline scheduler runs the presenter's Rx work on the calling thread, so each
        // result is in place when its call returns.
        val presenter = OnBoardingPresenterV2Impl(
            fake<UserService2>(), fake<AppComponentFactory>(), fake<MacUserAccountRepository>(),
            MBankingMacUserAccountEnvironment("1", "12345678", UserBusinessChannel.PB, true, "Mock", true),
            devices, fake<AuthorisationRepository>(), fu.u_2.of(Schedulers.trampoline()), fake<Analytics>(),
            PinValidator(), fake<SessionManager>(), fake<KeyValueStore2>(), fake<TokenProvider>(),
            fake<ResourceProvider>(answers = mapOf("getResourceString" to { _ -> "PINs differ" })),
            fake<LocationConsentStore>()
        )

        presenter.onAttach(view)
        assertEquals("showSummary", viewCalls.last())

        presenter.onPinEntered("1357")
        assertEquals("showVerify", viewCalls.last())
        presenter.onPinEntered("2468")
        // The resource fake answers "PINs differ" for any string, so a differing second PIN shows
        // that text.
        assertEquals("showRegistrationError(PINs differ)", viewCalls.last())

        // After the mismatch, the next pair starts again from the first entry. Both PINs match, so
        // the device is connected exactly once, with the environment's number 12345678.
        presenter.onPinEntered("1357")
        presenter.onPinEntered("1357")
        assertEquals(listOf("12345678:1357"), connected)
        assertEquals(listOf("showBack", "completeRegistration(false,1357)"), viewCalls.takeLast(2))
    }
}
