/*
 * Declares one inject entry point that takes an ActivateCardV2Activity instance.
 */
package app.activation.di

import au.com.valrevan.cards.activation.v2.ActivateCardV2Activity

interface ActivateCardV2Injector {
    fun inject(activity: ActivateCardV2Activity)
}
