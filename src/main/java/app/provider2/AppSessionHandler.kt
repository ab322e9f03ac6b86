package app.provider2

import app.session.SessionManager
import au.com.valrevan.repository.support.model.UserBusinessChannel

/**
 * Interface responsible for creating/releasing app session and app dependencies
 */
interface AppSessionHandler {
    /**
     * Counterpart of release; per the interface description it creates the app session and its
     * dependencies.
     */
    fun init()

    /**
     * returns the session component
     */
    fun getComponent(): SessionManager

    /**
     * re-create session component
     * @param macId a macId used to login
     * @param userBusinessChannel target channel
     * @param keepExistingSession whether the existing session is kept
     */
    fun resetAppComponent(
        macId: String? = null,
        userBusinessChannel: UserBusinessChannel? = null,
        keepExistingSession: Boolean = false
    )

    /**
     * Frees what init created.
     */
    fun release()

    fun logout()
}
