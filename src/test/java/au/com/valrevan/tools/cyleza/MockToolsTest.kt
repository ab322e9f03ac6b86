package au.com.valrevan.tools.cyleza

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.R
import au.com.valrevan.answerMockCallWith
import au.com.valrevan.clickText
import au.com.valrevan.clickComposeText
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.nodes
import au.com.valrevan.texts
import au.com.valrevan.visibleTexts
import java.time.Duration
import au.com.valrevan.mock.model.MockResponseMapping
import mock.MockResponseStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The mock environment's request logs and response mappings (developer tools that no screen opens: the manifest declares
 * them): with the request selector on, the logs list each call the app made, and clearing empties them; the mappings,
 * filtered to one call, let the tester pick another saved answer for it; the request selector's window lets the tester
 * pick the answer of a call that waits.
 */
@RunWith(RobolectricTestRunner::class)
class MockToolsTest {

    @Test
    fun requestLogsListTheAppsCallsUntilCleared() {
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        answerMockCallWith()
        app.createAppComponent().transactionRepositoryImpl().getTransaction("TXN-0001", null).blockingFirst()

        val activity = Robolectric.buildActivity(MockRequestLogsActivity::class.java, Intent(app, MockRequestLogsActivity::class.java)).setup().get()
        idleMainLooperUntil { composeTexts(activity).any { "getTransaction" in it } }
        assertTrue(composeTexts(activity).toString(), composeTexts(activity).any { "getTransaction" in it })
        clickComposeText(activity, "Clear Logs")

        idleMainLooperUntil { "No mock requests found" in composeTexts(activity) }
        assertTrue(composeTexts(activity).toString(), "No mock requests found" in composeTexts(activity))
    }

    @Test
    fun responseMappingsPickAnotherAnswerForTheCall() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        answerMockCallWith()
        val intent = Intent(app, MockResponseMappingManagerActivity::class.java)
            .putExtra("filter_keyword", "ChannelApi/getAlerts").putExtra("exact_match", true)

        val activity = Robolectric.buildActivity(MockResponseMappingManagerActivity::class.java, intent).setup().get()
        idleMainLooperUntil { "ChannelApi/getAlerts" in composeTexts(activity) }
        clickComposeText(activity, "ChannelApi/getAlerts")
        val option = nodes(ShadowDialog.getLatestDialog().window!!.decorView)
            .first { "employment_details.json" in texts(it) && it.config.getOrNull(SemanticsActions.OnClick) != null }
        option.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("employment_details.json", MockResponseStore(app).findMappingByRequestName("ChannelApi/getAlerts")!!.selectedOption)
    }

    @Test
    fun savingTheAnswerOfOneCallKeepsTheAnswersOfTheOthers() {
        val store = MockResponseStore(ApplicationProvider.getApplicationContext<Application>())
        // Saved by name alone, as the recorded mocks are, with no API interface or method.
        store.upsertMapping(MockResponseMapping(requestName = "ChannelApi/getAlerts", selectedOption = "employment_details.json", delayMs = 0))
        store.upsertMapping(MockResponseMapping(requestName = "ChannelApi/getAnnouncements", selectedOption = "unread.json", delayMs = 0))

        assertEquals("employment_details.json", store.findMappingByRequestName("ChannelApi/getAlerts")?.selectedOption)
        assertEquals("unread.json", store.findMappingByRequestName("ChannelApi/getAnnouncements")?.selectedOption)
    }

    /**
     * With the selector on and no answer saved, a call waits in the request selector's window; the tester opens its
     * answer files, picks one other than the default and goes on, and the call answers with that file.
     */
    @Test
    fun theRequestSelectorWindowAnswersAWaitingCallWithTheFilePicked() {
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("IS_REQUEST_SELECTOR_ON", true).commit()
        val unread = app.createAppComponent().announcementRepository().getUnreadAnnouncement().test()

        val windowShows = { window: View, shown: (List<String>) -> Boolean ->
            idleMainLooperUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); shown(visibleTexts(window)) }
        }
        val selectorWindow = { WindowManagerGlobal.getInstance().windowViews.firstOrNull { "Request selector:" in visibleTexts(it) } }
        idleMainLooperUntil { selectorWindow() != null }
        val window = selectorWindow()!!
        windowShows(window) { "ChannelApi/getAnnouncements" in it }
        assertTrue(visibleTexts(window).toString(), visibleTexts(window).any { it.endsWith("ms | default.json") })
        clickText(window, "Edit")
        windowShows(window) { "unread.json" in it }
        clickText(window, "unread.json")
        windowShows(window) { it.any { text -> text.endsWith("ms | unread.json") } }
        clickText(window, app.getString(R.string.request_selector_continue))

        idleMainLooperUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); unread.valueCount() > 0 }
        assertEquals("ANN-0001", unread.values().single().id)
    }
}
