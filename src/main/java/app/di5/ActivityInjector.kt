/*
 * Declares a single injection method for a BaseLoginActivity.
 */
package app.di5

import au.com.valrevan.banking.login.view.activity.BaseLoginActivity

interface ActivityInjector {
    fun injectActivity(activity: BaseLoginActivity)
}
