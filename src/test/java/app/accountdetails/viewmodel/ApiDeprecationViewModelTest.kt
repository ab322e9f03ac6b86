package app.accountdetails.viewmodel

import analytics2.Analytics
import analytics2.AnalyticsEvent
import androidx.lifecycle.SavedStateHandle
import api.deprecation.ApiDeprecationTrackerImpl
import app.analytics4.ScreenName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiDeprecationViewModelTest {

    private val events = mutableListOf<AnalyticsEvent>()

    private val analytics = Proxy.newProxyInstance(
        Analytics::class.java.classLoader, arrayOf(Analytics::class.java)
    ) { _, method, args ->
        if (method.name == "trackEvent") events.add(args[0] as AnalyticsEvent)
        null
    } as Analytics

    private val tracker = ApiDeprecationTrackerImpl(true).apply { flagApiDeprecatedEvent() }

    private val viewModel = ApiDeprecationViewModel(SavedStateHandle(), analytics, tracker)

    @Test
    fun dismissTracksCloseClearsFlagAndAsksToClose() {
        viewModel.dismissDeprecation()
        assertEquals(ApiDeprecationViewModel.UpgradeAction.Close, viewModel.getState())
        assertFalse(tracker.observeDeprecatedEvents().value)
        assertEquals("screen_click", events.single().category)
        assertEquals("Close", events.single().getExtraParameterValue("event_item"))
        assertEquals(ScreenName.APP_UPGRADE.label, events.single().getExtraParameterValue("screen_name"))
    }

    @Test
    fun downloadTracksTheStoreButtonAndAsksToDownload() {
        viewModel.downloadFromStore()
        assertEquals(ApiDeprecationViewModel.UpgradeAction.Download, viewModel.getState())
        assertFalse(tracker.observeDeprecatedEvents().value)
        assertEquals("Download from Google Play", events.single().getExtraParameterValue("event_item"))
    }

    @Test
    fun clearStateLeavesNoPendingAction() {
        viewModel.downloadFromStore()
        viewModel.clearState()
        assertNull(viewModel.getState())
    }
}
