/*
 * Declares the single injection method for the select clone account activity.
 */
package app.offers.di

import au.com.valrevan.banking.offers.view.activity.SelectCloneAccountActivity

interface SelectCloneAccountInjector {
    fun injectSelectCloneAccountActivity(selectCloneAccountActivity: SelectCloneAccountActivity)
}
