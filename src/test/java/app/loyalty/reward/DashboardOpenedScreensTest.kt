/*
 * Launches, under Robolectric, screens reachable from the dashboard with the intents built for
 * them, then reads their visible texts. The last test starts the logged-in dashboard with a canned
 * announcements response and follows the activity it starts into the terms screen.
 */
package app.loyalty.reward

import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.intents2.IntentNavigator
import app.travel.TravelCurrencyDetail
import au.com.valrevan.R
import au.com.valrevan.calculator.view.activity.CurrencyCalculatorActivity
import au.com.valrevan.quickpay.view.activity.PaymentOptionsActivity
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.quickaction.model.Country
import au.com.valrevan.ui.tnc.view.activity.TncActivity
import au.com.valrevan.visibleTexts
import android.content.Intent
import au.com.valrevan.MBankingApplication
import au.com.valrevan.answerMockCallWith
import au.com.valrevan.dashboard.view.activity.DashboardActivity
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.valrevan.service.api.announcement.model.AnnouncementDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

/** Screens that the dashboard opens, each from the intent that DashBoardFragment builds for it, show the data handed to them. */
@RunWith(RobolectricTestRunner::class)
class DashboardOpenedScreensTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun paymentOptionsShowTheWaysToPay() {
        // The intent carries the account the screen should pay into.
        val intent = PaymentOptionsActivity.prepareIntent(app, Account(id = "acc-1", nickname = "Everyday"))

        // setup() drives the activity through create, start and resume, so its views are filled
        // before they are read.
        val activity = Robolectric.buildActivity(PaymentOptionsActivity::class.java, intent).setup().get()

        assertTrue(visibleTexts(activity).containsAll(listOf("BPAY", "Direct debit", "Post billpay", "Cheque")))
    }

    @Test
    fun currencyCalculatorShowsBothCurrencies() {
        val japan = Country("Japan", "jp", "JPY", "¥", "Japanese Yen")
        // HOME_SWEET_HOME is the home country, so its currency is expected to show as AUD.
        val intent = CurrencyCalculatorActivity.createIntent(app, TravelCurrencyDetail(Country.HOME_SWEET_HOME, japan, BigDecimal("100")))

        val activity = Robolectric.buildActivity(CurrencyCalculatorActivity::class.java, intent).setup().get()

        assertTrue(visibleTexts(activity).containsAll(listOf("JPY - Japanese Yen", "AUD - Australian Dollar")))
    }

    @Test
    fun termsScreenShowsTheAnnouncement() {
        val announcement = AnnouncementDto().apply { id = "tnc-1"; title = "New terms"; body = "Our terms have changed" }
        val intent = IntentNavigator().openTnc(announcement)

        val activity = Robolectric.buildActivity(TncActivity::class.java, intent).setup().get()

        // The announcement body, not its title, is what the stickyTitle view shows.
        assertEquals("Our terms have changed", activity.findViewById<TextView>(R.id.stickyTitle).text.toString().trim())
    }

    @Test
    @Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
    fun theLoggedInDashboardOpensAnUnreadAnnouncement() {
        // The mock call for announcements is answered with the unread.json file.
        answerMockCallWith("ChannelApi/getAnnouncements" to "unread.json")
        (app as MBankingApplication).createAppComponent().sessionManager().refreshTokens("refresh", "access", "login")
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()

        var started: Intent? = null
        // nextStartedActivity takes each intent off the queue, so the first one found is kept; the
        // loop idles the main looper until an activity has started or the 30_000 limit is reached.
        idleMainLooperUntil(30_000) { started = shadowOf(dashboard).nextStartedActivity ?: started; started != null }
        // The first activity the dashboard starts must be the terms screen.
        assertEquals(TncActivity::class.java.name, started?.component?.className)
        // Starting TncActivity with the captured intent shows the announcement the dashboard
        // passed along.
        val announcement = Robolectric.buildActivity(TncActivity::class.java, started).setup().get()
        assertEquals("Online banking is unavailable on Sunday from 1am to 3am.",
            announcement.findViewById<TextView>(R.id.stickyTitle).text.toString().trim())
    }
}
