/*
 * Declares the dependency injection entry point for SmaActivity.
 */
package app.wealth.inject

import au.com.valrevan.banking.wealth.view.activity.SmaActivity

interface SmaComponent2 {

    fun inject(activity: SmaActivity)

}
