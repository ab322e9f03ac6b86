/*
 * Declares one inject entry point that takes a SetCardPinActivity instance.
 */
package app.activation.di

import au.com.valrevan.cards.view.activity.SetCardPinActivity

interface SetCardPinInjector {
    fun inject(activity: SetCardPinActivity)
}
