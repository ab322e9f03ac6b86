/*
 * Declares one inject entry point that takes a LockCardPopUpActivity instance.
 */
package app.activation.di

import au.com.valrevan.cards.view.activity.LockCardPopUpActivity

interface LockCardPopUpInjector {
    fun inject(activity: LockCardPopUpActivity)
}
