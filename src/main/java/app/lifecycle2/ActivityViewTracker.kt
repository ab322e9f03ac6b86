package app.lifecycle2

import android.app.Activity
import android.app.Application
import app.analytics.oneagent.AnalyticsProvider
import app.config.OneAgentConfiguration
import app.logging.Logger
import app.util.convert.AgentTechnology
import app.viewcontext.ViewContextStore

/**
 * This class tracks activity view events and records them in the [viewContextManager].
 *
 * @property sessionInformationProvider provides the current session information.
 * @property viewContextManager stores and clears view contexts as activities are resumed and paused.
 * @property applicationContext the applications context.
 */
class ActivityViewTracker(
    private val sessionInformationProvider: AnalyticsProvider,
    private val viewContextManager: ViewContextStore,
    private val applicationContext: Application,
    private val oneAgentConfiguration: OneAgentConfiguration


) : EmptyActivityLifecycleCallbacks() {

    /**
     * Guards against registering the same callbacks twice with the application.
     */
    private var registered: Boolean = false

    /**
     * Registers this tracker for activity lifecycle callbacks if the agent is enabled, the
     * technology is not Flutter, React Native or MAUI, and it is not registered yet.
     */
    fun registerCallbacks() {
        // True for any of the three listed technologies, not only Flutter.
        val isFlutter = listOf(
            AgentTechnology.FLUTTER,
            AgentTechnology.REACT_NATIVE,
            AgentTechnology.MAUI
        ).contains(oneAgentConfiguration.technology)

        // A disabled agent or a listed technology returns without registering, so no view contexts
        // are tracked.
        if (!oneAgentConfiguration.isEnabled() || isFlutter) {
            return
        }
        if (!registered) {
            applicationContext.registerActivityLifecycleCallbacks(this)
            registered = true
        }
    }

    /**
     * Unregisters this tracker from listening to the activity lifecycle events.
     */
    fun unregisterCallbacks() {
        // Unregisters whether or not registered was set. Resetting the flag lets a later
        // registerCallbacks register again.
        applicationContext.unregisterActivityLifecycleCallbacks(this)
        registered = false
    }


    override fun onActivityPaused(activity: Activity) {
        val sessionInfo = sessionInformationProvider.getAnalytics()
        // The context is cleared only while the session is active. Otherwise the pause is only
        // logged.
        if (sessionInfo.isActive()) {
            viewContextManager.clear()
        } else {
            Logger.log("dtxViewContext", "stop view can't be executed, sessionInfo: ${sessionInfo}")
        }
    }

    override fun onActivityResumed(activity: Activity) {
        val sessionInfo = sessionInformationProvider.getAnalytics()
        val name = activity.componentName.className

        // Stores the activity's class name. An empty name or an inactive session is only logged.
        if (sessionInfo.isActive() && name.isNotEmpty()) {
            viewContextManager.storeContext(viewName = name)
        } else {
            Logger.log(
                "dtxViewContext",
                "start view can't be executed, sessionInfo: ${sessionInfo} name: ${name}"
            )
        }
    }
}
