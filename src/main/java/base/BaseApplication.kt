package base

import android.app.Application
import app.provider2.AppSessionHandler
import app.session.SessionManager

/**
 * The application's session side: the session of the current app component, and the releasing of
 * components. Subclasses build the components.
 */
abstract class BaseApplication : Application(), AppSessionHandler {

    abstract fun getSessionManager(): SessionManager

    abstract fun resetAllAppComponents()

    abstract fun clearAccountCache()

    abstract fun clearInactiveComponents()

    /**
     * Asking for the session builds the current component when there is none yet.
     */
    override fun init() {
        getSessionManager()
    }

    override fun getComponent(): SessionManager = getSessionManager()

    /**
     * Drops every component, so the next lookup builds a new one.
     */
    override fun release() {
        resetAppComponent()
    }

    override fun logout() {
        getSessionManager().logout()
    }
}
