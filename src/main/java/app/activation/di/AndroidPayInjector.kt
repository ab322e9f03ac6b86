/*
 * Declares one inject entry point that takes an AndroidPayActivity instance.
 */
package app.activation.di

import au.com.valrevan.cards.view.activity.AndroidPayActivity

interface AndroidPayInjector {
    fun inject(androidPayActivity: AndroidPayActivity)
}
