/*
 * Contract for injecting dependencies into a WelcomeActivity through a single inject call.
 */
package app.launch.di

import au.com.valrevan.launch.view.activity.WelcomeActivity

interface WelcomeActivityInjector {
    fun inject(welcomeActivity: WelcomeActivity)
}
