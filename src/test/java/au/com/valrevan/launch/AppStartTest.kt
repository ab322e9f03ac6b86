package au.com.valrevan.launch

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.visibleTexts
import au.com.valrevan.launch.view.activity.SplashActivity
import au.com.valrevan.launch.view.activity.WelcomeActivity
import au.com.valrevan.dashboard.view.activity.DashboardActivity
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccount
import au.com.valrevan.repository.support.model.UserBusinessChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import android.content.Context
import java.time.Duration

/**
 * The program's start as Android makes it: Robolectric creates MBankingApplication from the
 * manifest and launches SplashActivity from the launcher intent; the screen that SplashActivity
 * opens is then started and described (printed, for the README's start command). The device has
 * Google Play services, which Robolectric's device lacks: PlayServicesPresent answers for them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class AppStartTest {

    /** The device's Google Play services, present and up to date. */
    @Implements(GoogleApiAvailability::class)
    class PlayServicesPresent {
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
    }

    @Test
    fun startWithoutSavedProfileReachesTheWelcomeScreen() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertTrue(app is MBankingApplication)

        val screen = startFromLauncher(app)

        println("Start without a saved profile:\n" + describe(screen))
        assertEquals(WelcomeActivity::class.java, screen.javaClass)
    }

    @Test
    fun startWithSavedProfileReachesTheDashboard() {
        val app = savedProfile()

        val screen = startFromLauncher(app)
        // The quick balances come from the mock service on the io scheduler.
        idleMainLooperUntil { "Online Saver" in visibleTexts(screen) }

        println("Start with a saved profile:\n" + describe(screen))
        assertEquals(DashboardActivity::class.java, screen.javaClass)
        val texts = visibleTexts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("Everyday Access", "$1,234.56", "Online Saver", "$10,500.00")))
    }

    /**
     * A customer who has logged in before: the app keeps their customer number (MAC) as the
     * default MAC user account, with their personal banking profile, and the components are built
     * afresh as on a restart. They have ticked both accounts to show their balances before logging in.
     */
    private fun savedProfile(): MBankingApplication {
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        app.createAppComponent().macUserAccountRepository().addMacUserAccount(
            mac = "12345678",
            alias = null,
            isDefaultMacUserAccount = true,
            activeChannel = UserBusinessChannel.PB,
            channelProfiles = listOf(MBankingMacUserAccount.ChannelProfile(UserBusinessChannel.PB, fullName = "Alex Citizen"))
        )
        app.resetAppComponent()
        app.createAppComponent().accountApi().getQuickBalances(listOf("ACC-0001", "ACC-0002")).blockingGet()
        return app
    }

    private fun startFromLauncher(app: Application): Activity {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launcher.component!!.className)
        Robolectric.buildActivity(SplashActivity::class.java, launcher).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val next: Intent = shadowOf(app).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screenClass = Class.forName(next.component!!.className) as Class<Activity>
        val screen = Robolectric.buildActivity(screenClass, next).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return screen
    }

    private fun describe(activity: Activity): String {
        val texts = mutableListOf<String>()
        fun collect(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(activity.window.decorView)
        return "  activity: ${activity.javaClass.name}\n  title: ${activity.title}\n  texts: $texts"
    }
}
