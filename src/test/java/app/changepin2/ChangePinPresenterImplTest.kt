/*
 * Runs ChangePinPresenterImpl through a full PIN change: a first PIN, a different confirm PIN,
 * then a matching pair. Collaborators are dynamic proxies that log each method name with its
 * arguments. The device repository answers every call with a successful Either. With the boolean
 * set to true, the change goes to the device repository, and the user service proxy throws on any
 * call, so reaching it would fail the test. RecordingView logs the callbacks the presenter makes,
 * so their order can be checked.
 */
package app.changepin2

import analytics2.Analytics
import app.account.MacUserAccountRepository
import app.auth.UserService2
import app.core.PinValidator
import app.errors5.PinErrorMessages
import arrow.core.Either
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import io.reactivex.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import viewcontract.ChangePinView

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChangePinPresenterImplTest {

    /**
     * Makes a proxy of T that hands each call's method name and arguments to answer and returns
     * whatever answer gives.
     */
    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args)
        } as T

    private class RecordingView : ChangePinView {
        val events = mutableListOf<String>()
        override fun showError(error: String) { events += "error: $error" }
        override fun onPinConfirmRequired() { events += "confirm" }
        override fun onPinChangeSucceeded() { events += "changed" }
        override fun getQuantityString(res: Int, quantity: Int) = ""
        override fun getQuantityString(res: Int, quantity: Int, vararg args: Any) = ""
        override fun getResourceString(res: Int) = ""
        override fun getResourceString(res: Int, vararg formArgs: Any) = ""
        override fun getStringArray(id: Int) = emptyArray<String>()
    }

    @Test
    fun mismatchRestartsThenMatchingPinIsChangedOnTheDevice() {
        val calls = mutableListOf<String>()
        val devices = fake<DeviceManagementRepository> { name, args ->
            calls += "$name ${args?.toList()}"
            Single.just(Either.Right(Unit))
        }
        // Logs each call, then returns null.
        val accounts = fake<MacUserAccountRepository> { name, args -> calls += "$name ${args?.toList()}"; null }
        val view = RecordingView()
        val presenter = ChangePinPresenterImpl(
            fake<UserService2> { _, _ -> error("not used with OAuth v3") }, devices, accounts, true,
            Schedulers.trampoline(), PinErrorMessages(RuntimeEnvironment.getApplication()),
            fake<Analytics> { _, _ -> null }, PinValidator()
        )
        presenter.onAttach(view)

        // 1357 then 2468 is a mismatch, giving an error and a restart. Then 1357 twice asks for
        // confirmation and completes the change.
        listOf("1357", "2468", "1357", "1357").forEach(presenter::submitPin)

        assertEquals(
            listOf("confirm", "error: This PIN isn't accepted. Please choose another.", "confirm", "changed"),
            view.events
        )
        // changeDevicePin goes to the device repository and unlockWithPin to the account
        // repository, both with the new PIN and in that order. The mismatched attempt reaches
        // neither.
        assertEquals(listOf("changeDevicePin [1357]", "unlockWithPin [1357]"), calls)
    }
}
