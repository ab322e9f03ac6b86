/*
 * Shows a full-screen error built from ErrorFullScreenData passed in the launching intent, with
 * optional AnalyticsData carried in a second extra. onCreate injects dependencies, reads the
 * screen data and sets Compose content that sends a screen-view event and renders the error UI.
 * The UI's callback sends a click event and then finishes the activity. Both extras are read with
 * the typed getSerializableExtra on Android 13 and above, and with the deprecated cast form below
 * it.
 */
package au.com.valrevan.dashboard.view.activity

import analytics2.Analytics
import analytics2.screenViewData as screenTag
import analytics2.trackScreenClick
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import au.com.valrevan.view.BaseActivity
import app.dashboard.di2.ErrorComponent
import app.dashboard.error.ErrorFullScreenData
import app.dashboard.error.ErrorFullScreenUi
import app.analytics4.ScreenName
import app.analytics4.ScreenView
import app.ui.theme.Scaffold
import app.compat.isAtLeastAndroid13
import app.util3.getAppComponent
import java.io.Serializable

internal class ErrorFullScreenActivity : BaseActivity() {

	/**
	 * Serializable so that it can be carried as an intent extra.
	 */
	data class AnalyticsData(
		val analyticsScreenName: ScreenName,
		val eventItem: String,
		val additionalParams: List<Pair<String, String?>>
	) : Serializable

	private fun sendAnalyticsAndFinish() {
		// Without analytics data, only finish runs. Pairs with a null value are dropped, so
		// [("a","1"),("b",null)] sends just a to 1.
		getAnalyticsData()?.let { data ->
			getAnalytics4().trackScreenClick(data.eventItem, data.analyticsScreenName.label, data.additionalParams.mapNotNull { (key, value) -> value?.let { key to it } })
		}
		finish()
	}

	@Composable
	private fun SendScreenViewEvent(analytics: Analytics, analyticsData: AnalyticsData?) {
		analyticsData?.analyticsScreenName?.let { screenName ->
			when (screenName) {
				// Only this screen name produces a screen-view event; every other name sends
				// nothing.
				ScreenName.FACILITY_MAP_JOINT_ACCOUNT_HOLDERS_ACCOUNT -> app.analytics4.ScreenView(analytics, screenName.label.screenTag())
				else -> { /* Event not supported */ }
			}
		}
	}

	private fun getAnalyticsData(): AnalyticsData? {
		val intent = intent
		return when {
			isAtLeastAndroid13 -> intent.getSerializableExtra(EXTRA_ANALYTICS_DATA, AnalyticsData::class.java)
			else -> @Suppress("DEPRECATION") intent.getSerializableExtra(EXTRA_ANALYTICS_DATA) as? AnalyticsData
		}
	}

	private fun injectDependencies() {
		ErrorComponent.builder()
			.appComponent(getAppComponent(this))
			.build()
			.injectFullScreenErrorActivity(this)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		injectDependencies()
		setNavIconEnabled(true)
		super.onCreate(savedInstanceState)
		// A missing or wrongly typed screen extra makes error() throw IllegalStateException, so
		// the activity cannot start without this extra.
		@Suppress("DEPRECATION")
		val screenData = when {
			isAtLeastAndroid13 -> intent.getSerializableExtra(EXTRA_SCREEN_DATA, ErrorFullScreenData::class.java)
			else -> intent.getSerializableExtra(EXTRA_SCREEN_DATA) as? ErrorFullScreenData
		} ?: error("Please use createIntent.")
		setContent {
			Scaffold {
				// Analytics data is read from the intent again each time this block recomposes.
				SendScreenViewEvent(getAnalytics4(), getAnalyticsData())
				ErrorFullScreenUi(screenData) { sendAnalyticsAndFinish() }
			}
		}
	}

	companion object {
		private const val EXTRA_SCREEN_DATA = "extra_screen_data"
		private const val EXTRA_ANALYTICS_DATA = "extra_analytics_data"
	}
}
