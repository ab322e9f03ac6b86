/*
 * Contract for injecting dependencies into a SplashActivity through a single inject call.
 */
package app.launch.di

import au.com.valrevan.launch.view.activity.SplashActivity

interface SplashActivityInjector {
    fun inject(splashActivity: SplashActivity)
}
