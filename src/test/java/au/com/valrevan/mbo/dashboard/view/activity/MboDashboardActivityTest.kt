package au.com.valrevan.mbo.dashboard.view.activity

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.core.CompositeFeatureFlagManager
import app.dashboard.feature.FeatureFlag
import app.filedetails.TaskListState
import au.com.valrevan.MBankingApplication
import au.com.valrevan.authentication.view.activity.LoginWithPinBlurredActivity
import au.com.valrevan.clickComposeText
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.launch.view.activity.SplashActivity
import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsIntentDto
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccount.ChannelProfile
import au.com.valrevan.repository.support.model.UserBusinessChannel
import mbo.tasks.viewmodel.MboTaskCentreViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.TimeZone

/**
 * The business banking dashboard, as the app opens it for a customer whose saved profile is a
 * business one, on the mock environment once the customer has logged in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"], qualifiers = "h1200dp")
class MboDashboardActivityTest {

    private fun businessProfile(): MBankingApplication {
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        app.createAppComponent().macUserAccountRepository().addMacUserAccount(
            mac = "12345678",
            alias = null,
            isDefaultMacUserAccount = true,
            activeChannel = UserBusinessChannel.BB,
            channelProfiles = listOf(ChannelProfile(UserBusinessChannel.BB, fullName = "Pat Business"))
        )
        app.resetAppComponent()
        return app
    }

    /** The activities started since the last call. */
    private fun startedActivities(app: Application): List<Intent> =
        generateSequence { shadowOf(app).nextStartedActivity }.toList()

    @Suppress("DEPRECATION")
    private fun Intent.getTaskExtra() = getSerializableExtra("EXTRA_TASK_DETAILS") as? MboTaskDetailsIntentDto

    @Test
    fun theLaunchOpensTheBusinessDashboardWhichShowsTheAccountsAndOpensATask() {
        val app = businessProfile()
        // The launch screen's presenter sends a business profile's customer to the business
        // dashboard through the app's navigator.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(SplashActivity::class.java, launcher).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val launched = startedActivities(app)
        val next = launched.firstOrNull { it.component?.className == MboDashboardActivity::class.java.name }
        assertTrue(launched.toString(), next != null)

        // Logged in (as the PIN login leaves it), the accounts tab lists the mock's accounts.
        app.createAppComponent().sessionManager().refreshTokens("refresh", "access", "login")
        val dashboard = Robolectric.buildActivity(MboDashboardActivity::class.java, next!!).setup().get()
        idleMainLooperUntil { "Operating account" in composeTexts(dashboard) }
        val texts = composeTexts(dashboard)
        assertTrue(texts.toString(), texts.containsAll(listOf("Favourite accounts", "All accounts", "Operating account", "Business Online Saver", "$25,000.00")))

        // The tasks tab loads the tasks to do; opening one starts its review with the task.
        clickComposeText(dashboard, "Tasks")
        val tasks = ViewModelProvider(dashboard)[MboTaskCentreViewModel::class.java]
        idleMainLooperUntil { tasks.screenState.todo.loadingState == TaskListState.LoadingState.SUCCESS }
        assertEquals(listOf("task-1", "task-2"), tasks.screenState.todo.taskItems.map { it.taskObj.intentId })
        // The newest task heads the list under its day.
        val newest = tasks.screenState.todo.taskItems.first()
        idleMainLooperUntil { newest.date!! in composeTexts(dashboard) }
        clickComposeText(dashboard, newest.date!!)
        val started = startedActivities(app)
        val review = started.firstOrNull { it.component?.className == "au.com.valrevan.mbo.tasks.view.activity.MboTaskReviewActivity" }
        assertTrue(started.toString(), review != null)
        assertEquals("task-1", review!!.getTaskExtra()?.intentId)
    }

    /**
     * With the task history on (the app's own flag overrides, which switch a flag on by clearing its override), the
     * task centre's history tab lists the completed tasks (mock getMboTaskHistory), newest first.
     */
    @Test
    fun theTaskCentresHistoryListsTheCompletedTasks() {
        val app = businessProfile()
        val component = app.createAppComponent()
        (component.featureFlags() as CompositeFeatureFlagManager).overrideFeatureFlagManager.apply {
            setOverridesEnabled(true)
            clearFeatureOverride(FeatureFlag.ENABLE_MBO_HISTORY_TASKS.flagName)
        }
        component.sessionManager().refreshTokens("refresh", "access", "login")
        val dashboard = Robolectric.buildActivity(MboDashboardActivity::class.java, component.activityIntentFactory().buildDashboardIntent()).setup().get()
        idleMainLooperUntil { "Tasks" in composeTexts(dashboard) }
        clickComposeText(dashboard, "Tasks")
        val tasks = ViewModelProvider(dashboard)[MboTaskCentreViewModel::class.java]
        idleMainLooperUntil { "History" in composeTexts(dashboard) }

        clickComposeText(dashboard, "History")
        idleMainLooperUntil { tasks.screenState.history?.loadingState == TaskListState.LoadingState.SUCCESS }
        assertEquals(listOf("task-3", "task-4"), tasks.screenState.history!!.taskItems.map { it.taskObj.intentId })
    }

    /**
     * Logged in away from Australia (a London time zone), the dashboard asks for the quick view token (mock
     * getQuickViewToken) and keeps its refresh token for the customer's quick view widget.
     */
    @Test
    fun awayFromAustraliaTheDashboardKeepsAQuickViewToken() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"))
        try {
            val app = businessProfile()
            val component = app.createAppComponent()
            component.sessionManager().refreshTokens("refresh", "access", "login")
            Robolectric.buildActivity(MboDashboardActivity::class.java, component.activityIntentFactory().buildDashboardIntent()).setup()

            fun widgetToken() = component.macUserAccountRepository().getMacUserAccount("12345678")?.channelProfiles
                ?.firstOrNull { it.businessChannel == UserBusinessChannel.BB }?.widgetTokenList?.firstOrNull()
            idleMainLooperUntil { widgetToken() != null }
            assertEquals("mock-quick-view-refresh-token", widgetToken()?.refreshToken)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun loggedOutTheDashboardAsksForThePin() {
        val app = businessProfile()
        val intent = app.createAppComponent().activityIntentFactory().buildDashboardIntent()

        Robolectric.buildActivity(MboDashboardActivity::class.java, intent).setup()

        val started = startedActivities(app).map { it.component!!.className }
        assertTrue(started.toString(), LoginWithPinBlurredActivity::class.java.name in started)
    }

    @Test
    fun theNotificationsTabCarriesTheCountOfUnseenAlerts() {
        val app = businessProfile()
        app.createAppComponent().sessionManager().refreshTokens("refresh", "access", "login")
        val intent = app.createAppComponent().activityIntentFactory().buildDashboardIntent()

        val dashboard = Robolectric.buildActivity(MboDashboardActivity::class.java, intent).setup().get()
        idleMainLooperUntil { dashboard.getDashboardViewModelOf().getState().alertBadge != null }

        assertEquals("2", dashboard.getDashboardViewModelOf().getState().alertBadge)
    }
}
