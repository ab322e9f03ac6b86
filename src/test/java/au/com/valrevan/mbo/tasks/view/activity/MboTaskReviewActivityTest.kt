/*
 * Reaches the task review the way a customer would. A helper saves a business profile, gives the
 * session its tokens, opens the business dashboard, and switches to the Tasks tab. Once the task
 * centre's to-do list has loaded, it taps the first task's date and builds the review activity
 * from the intent that the tap started. The tests then read the review's Compose texts, or through
 * windowTexts the texts of every window, because the additional details sheet is a window of its
 * own. One test first points the mock's task list and task details answers at an international
 * payment.
 */
package au.com.valrevan.mbo.tasks.view.activity

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.filedetails.TaskListState
import au.com.valrevan.MBankingApplication
import au.com.valrevan.answerMockCallWith
import au.com.valrevan.clickComposeText
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.mbo.dashboard.view.activity.MboDashboardActivity
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccount.ChannelProfile
import au.com.valrevan.repository.support.model.UserBusinessChannel
import mbo.tasks.viewmodel.MboTaskCentreViewModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A business task's review, opened as the business dashboard's task centre opens it (the tapped
 * task and its tab), loads the task (mock getMboTaskDetails) and shows it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"], qualifiers = "h1200dp")
class MboTaskReviewActivityTest {

    @Test
    fun aTaskOpenedFromTheTaskCentreShowsItsDetails() {
        val activity = openTaskFromTheTaskCentre()
        val texts = composeTexts(activity)
        // The helper returns on either the details or the error text, so the error state is ruled
        // out first.
        assertFalse(texts.toString(), "We couldn't load this task" in texts)
        assertTrue(texts.toString(), texts.containsAll(listOf("Operating account", "Online Saver")))
    }

    /** The task's card offers its additional details, which open the sheet with the task's progress. */
    @Test
    fun theTaskCardsAdditionalDetailsOpenTheSheet() {
        val activity = openTaskFromTheTaskCentre()
        // "Close" is the sheet's marker text, so the sheet must not be open before the tap.
        assertTrue(windowTexts().toString(), "Close" !in windowTexts())
        clickComposeText(activity, "Additional details")
        idleMainLooperUntil { "Close" in windowTexts() }
        val texts = windowTexts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Additional details", "E2E-task-1")))
    }

    /**
     * An international payment's task (the mock's itt task list and details answers): its additional details name
     * the currency it sends as the business currencies (mock getMboCurrencies) show it.
     */
    @Test
    fun anInternationalPaymentsAdditionalDetailsNameItsCurrency() {
        // This must run before the helper, which loads the task list and the task details that
        // these answers now supply.
        answerMockCallWith("MboChannelApi/getMboTaskList" to "itt.json", "MboChannelApi/getMboTaskDetails" to "itt.json")
        val activity = openTaskFromTheTaskCentre()
        clickComposeText(activity, "Additional details")
        // Awaits the currency in the form the currencies call gives it.
        idleMainLooperUntil { "🇺🇸 USD – US Dollar" in windowTexts() }
        assertTrue(windowTexts().toString(), "🇺🇸 USD – US Dollar" in windowTexts())
    }

    private fun openTaskFromTheTaskCentre(): MboTaskReviewActivity {
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        app.createAppComponent().macUserAccountRepository().addMacUserAccount(
            mac = "12345678", alias = null, isDefaultMacUserAccount = true, activeChannel = UserBusinessChannel.BB,
            channelProfiles = listOf(ChannelProfile(UserBusinessChannel.BB, fullName = "Pat Business"))
        )
        // Rebuilding the component after the profile is saved lets the session and dashboard below
        // see the business profile.
        app.resetAppComponent()
        app.createAppComponent().sessionManager().refreshTokens("refresh", "access", "login")
        val dashboardIntent = app.createAppComponent().activityIntentFactory().buildDashboardIntent()
        val dashboard = Robolectric.buildActivity(MboDashboardActivity::class.java, dashboardIntent).setup().get()
        idleMainLooperUntil { "Tasks" in composeTexts(dashboard) }
        clickComposeText(dashboard, "Tasks")
        // The provider is scoped to the dashboard, so it returns the view model that the Tasks tab
        // already uses.
        val tasks = ViewModelProvider(dashboard)[MboTaskCentreViewModel::class.java]
        idleMainLooperUntil { tasks.screenState.todo.loadingState == TaskListState.LoadingState.SUCCESS }
        // The first item of the to-do list is the one tapped.
        val task = tasks.screenState.todo.taskItems.first()
        // The tap goes to the task's date text, so the test waits until that text is drawn.
        idleMainLooperUntil { task.date!! in composeTexts(dashboard) }
        // Empties the queue of started activities, so that the search below only reads intents
        // that come from the tap.
        generateSequence { shadowOf(app).nextStartedActivity }.toList()
        clickComposeText(dashboard, task.date!!)
        // first throws if the tap started no review activity.
        val review: Intent = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == MboTaskReviewActivity::class.java.name }

        val activity = Robolectric.buildActivity(MboTaskReviewActivity::class.java, review).setup().get()
        // The test waits for either the details or the error, so a failed load ends the wait and
        // is reported by the test's assertion.
        idleMainLooperUntil { "Operating account" in composeTexts(activity) || "We couldn't load this task" in composeTexts(activity) }
        return activity
    }

    /** The texts (and content descriptions) of every window's Compose content: the sheet is a window of its own. */
    private fun windowTexts(): List<String> {
        // Reaches WindowManagerGlobal by reflection; its mViews list holds the root view of every
        // window that is added, sheets included.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<*>
        val texts = mutableListOf<String>()
        fun collect(node: SemanticsNode) {
            // Takes every text part and content description from the unmerged tree, so each node's
            // own text is read once.
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.let { texts += it }
            node.children.forEach(::collect)
        }
        fun find(view: View) {
            if (view is RootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
        }
        // Entries that are not Views are skipped.
        views.filterIsInstance<View>().forEach(::find)
        return texts
    }
}
