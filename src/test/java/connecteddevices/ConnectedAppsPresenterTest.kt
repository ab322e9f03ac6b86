/*
 * Robolectric test of ConnectedAppsPresenter, built from java.lang.reflect.Proxy fakes. Each fake
 * answers every method through a lambda that takes the method name and arguments, and it returns
 * null by default. The notification fake picks the status from its first argument, the
 * authenticator provider answers true to every call, and the view records what showItems receives.
 * After onAttach, the test checks the order of the rows and each row's push flag.
 */
package connecteddevices

import androidx.test.core.app.ApplicationProvider
import app.authenticator.AuthenticatorAppProvider
import app.errors2.DefaultErrorHandler
import app.notification.service.NotificationService2
import app.notification.service.NotificationStatus
import au.com.valrevan.banking.securitysettings.view.item.ValrevanAppDetailsItem
import au.com.valrevan.banking.securitysettings.view.item.ValrevanAppDetailsItem.ExtraSectionType
import au.com.valrevan.telrario.item.BaseItem
import fu.u_2
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import security2.PackageRemovalView

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConnectedAppsPresenterTest {

    /**
     * reified gives the lambda access to T's class at runtime. noinline is needed because the
     * answer lambda is captured by the proxy's handler.
     */
    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>?) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args)
        } as T

    @Test
    fun attachingShowsTheMobileBankingRowThenTheAuthenticatorRow() {
        // The authenticator's push is off (disabled) and mobile banking's is on.
        val notifications = fake<NotificationService2> { name, args ->
            if (name == "getNotificationStatus") {
                // args!! assumes that getNotificationStatus is always called with at least one
                // argument, and the first argument is compared to true.
                Single.just(if (args!![0] == true) NotificationStatus.DisabledStatus else NotificationStatus.EnabledStatus)
            } else null
        }
        // The fakes left without a lambda return null from every method, so the presenter must not
        // need a value from them during onAttach. The presenter is given Schedulers.trampoline(),
        // which runs work on the calling thread.
        val presenter = ConnectedAppsPresenter(
            notifications, fake(), fake<AuthenticatorAppProvider> { _, _ -> true },
            DefaultErrorHandler(ApplicationProvider.getApplicationContext()),
            u_2.of(Schedulers.trampoline()), fake(),
        )
        var shown: List<BaseItem<*, *>> = emptyList()
        // The cast cannot be checked because List element types are erased at runtime.
        @Suppress("UNCHECKED_CAST")
        val view = fake<PackageRemovalView> { name, args ->
            if (name == "showItems") shown = args!![0] as List<BaseItem<*, *>>
            // Only this second if produces the lambda's result. showItems therefore returns null,
            // and string lookups always give "text".
            if (name == "getResourceString") "text" else null
        }

        presenter.onAttach(view)

        // The cast assumes that every shown item is a ValrevanAppDetailsItem. Any other item type
        // would throw ClassCastException.
        val rows = shown.map { (it as ValrevanAppDetailsItem).item }
        assertEquals(listOf(ExtraSectionType.PUSH_NOTIFICATION_SWITCH, ExtraSectionType.ENABLE_PUSH_NOTIFICATION_MESSAGE), rows.map { it.extraSectionType })
        // Each flag is true only for a disabled status.
        assertEquals(listOf(false, true), rows.map { it.isPushNotificationEnabled })
    }
}
