/*
 * Base type joining a ConsentView presenter with AnalyticsTracker for consent screens.
 */
package consent.ui

import app.consent.ConsentView
import app.settings.analytics.AnalyticsTracker
import au.com.valrevan.mvp.Presenter

abstract class ConsentBasePresenter : Presenter<ConsentView>(), AnalyticsTracker
