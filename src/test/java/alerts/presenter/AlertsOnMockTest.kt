/*
 * Builds a real AlertsFragment's injections through DashboardComponent, then attaches its alerts
 * presenter to a proxy NotificationView. The proxy records each item list passed to updateContent
 * and answers string and context lookups from the application, so the presenter's formatting works
 * without a real view. The test idles the main looper in up to 50 rounds, 100 ms apart, until a
 * list is shown, and checks the texts and read flags of the AlertItems in the last one.
 */
package alerts.presenter

import alerts.notification.view.AlertsFragment
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.alerts.detail.NotificationView
import app.dashboard.di.DashboardComponent
import app.dashboard.di.NotificationPresenterModule
import au.com.valrevan.MBankingApplication
import au.com.valrevan.alerts.view.item.AlertItem
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.telrario.item.BaseItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/**
 * The alerts list's presenter, injected into AlertsFragment as the fragment's own onCreate does
 * (DashboardComponent with NotificationPresenterModule, from the app component), lists the
 * customer's alerts from the mock environment's getAlerts answer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class AlertsOnMockTest {

    @Test
    fun theAlertsListShowsTheTwoAlerts() {
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        // The fragment is never attached to an activity; it only serves as the injection target
        // that provides alertsPresenter.
        val fragment = AlertsFragment()
        DashboardComponent.builder()
            .dependencies(app.createAppComponent())
            .moduleInstance(NotificationPresenterModule())
            .build()
            .showAlerts(fragment)
        // Each list passed to updateContent, in call order; the assertions read the last one.
        val shown = mutableListOf<List<BaseItem<*, *>>>()
        // Format arguments arrive as one array because Java varargs are passed that way, so they
        // are spread back out. A missing array means no arguments. Unhandled methods return null.
        val view = Proxy.newProxyInstance(NotificationView::class.java.classLoader, arrayOf(NotificationView::class.java)) { _, method, args ->
            when (method.name) {
                "updateContent" -> { @Suppress("UNCHECKED_CAST") shown += args[0] as List<BaseItem<*, *>>; null }
                "getResourceString" -> app.getString(args[0] as Int, *((args.getOrNull(1) as? Array<*>) ?: emptyArray<Any>()))
                "getQuantityString" -> app.resources.getQuantityString(args[0] as Int, args[1] as Int, *((args.getOrNull(2) as? Array<*>) ?: emptyArray<Any>()))
                "getContext" -> app
                else -> null
            }
        } as NotificationView

        fragment.alertsPresenter.onAttach(view)
        // At most 50 rounds, so about five seconds of sleeping before giving up.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shown.isNotEmpty()) break
            Thread.sleep(100)
        }

        // last() throws NoSuchElementException if nothing was shown in time. Only AlertItem rows
        // count, and they keep their shown order.
        val alerts = shown.last().filterIsInstance<AlertItem>().map { it.item.alert }
        assertEquals(listOf("Your new card is on its way", "Your Everyday Access statement is ready"), alerts.map { it.text })
        // The first alert is unread and the second is read.
        assertEquals(listOf(false, true), alerts.map { it.read })
    }
}
