/*
 * Declares one inject entry point that takes an AddToAndroidPayTransparentActivity instance.
 */
package app.activation.di

import au.com.valrevan.cards.view.activity.AddToAndroidPayTransparentActivity

interface AddToAndroidPayInjector {
    fun inject(activity: AddToAndroidPayTransparentActivity)
}
