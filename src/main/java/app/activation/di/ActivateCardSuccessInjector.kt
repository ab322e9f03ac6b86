/*
 * Declares one inject entry point that takes an ActivateCardSuccessActivity instance.
 */
package app.activation.di

import au.com.valrevan.cards.activation.v2.ActivateCardSuccessActivity

interface ActivateCardSuccessInjector {
    fun inject(activity: ActivateCardSuccessActivity)
}
