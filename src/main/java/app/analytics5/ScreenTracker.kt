package app.analytics5

import analytics2.AnalyticsScreenView

/**
 * Screen tracking for the screens that report by object name, with no Analytics injected.
 * setContext names the screen to the session recorder (MeltaTecSdk) only; track and trackScreen
 * also send a screen view, carrying [Screen.value], to the Analytics given to [setAnalytics]. Until
 * the app gives one, screen views go nowhere and only the recorder's context changes.
 */
object ScreenTracker {
    @Volatile
    private var analytics: analytics2.Analytics? = null

    /** The app gives its Analytics once it is built; a later call replaces it. */
    fun setAnalytics(analytics: analytics2.Analytics?) {
        this.analytics = analytics
    }

    fun setContext(screen: Screen) {
        MeltaTecSdk.setContext(screen)
    }

    fun trackScreen(screen: Screen) {
        analytics?.trackScreenView(AnalyticsScreenView(screen.value))
        setContext(screen)
    }

    fun track(screen: Screen) {
        trackScreen(screen)
    }
}
