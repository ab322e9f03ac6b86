/*
 * Internal member-injection contract with separate entry points for the standard and full-screen
 * error activities.
 */
package app.dashboard.di2

import au.com.valrevan.dashboard.view.activity.ErrorActivity
import au.com.valrevan.dashboard.view.activity.ErrorFullScreenActivity

internal interface ErrorActivityInjector {
    fun injectErrorActivity(activity: ErrorActivity)

    fun injectFullScreenErrorActivity(activity: ErrorFullScreenActivity)
}
