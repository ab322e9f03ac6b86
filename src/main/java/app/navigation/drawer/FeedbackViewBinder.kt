package app.navigation.drawer

import analytics2.Analytics
import app.intents2.IntentNavigator
import app.menu.DrawerPresenter

/**
 * The generated field setters that FeedbackComponentProvider.java calls, written from the injected
 * fields of NavigationDrawerFragment.
 */
object FeedbackViewBinder {
    @JvmStatic
    fun injectPresenter(instance: NavigationDrawerFragment, value: DrawerPresenter) {
        instance.mPresenter = value
    }

    @JvmStatic
    fun injectDrawerNavigator(instance: NavigationDrawerFragment, value: IntentNavigator) {
        instance.appNavigator = value
    }

    @JvmStatic
    fun injectAnalytics(instance: NavigationDrawerFragment, value: Analytics) {
        instance.analytics = value
    }
}
