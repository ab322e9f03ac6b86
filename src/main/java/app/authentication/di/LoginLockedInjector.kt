/*
 * Declares entry points for the soft-locked, hard-locked and invalid-profile login screens; each
 * method takes one activity instance, which is handed over to receive its dependencies.
 */
package app.authentication.di

import au.com.valrevan.authentication.view.activity.InvalidProfileActivity
import au.com.valrevan.authentication.view.activity.LoginHardLockedActivity
import au.com.valrevan.authentication.view.activity.LoginSoftLockedActivity

interface LoginLockedInjector {
    fun injectLoginSoftLockedActivity(activity: LoginSoftLockedActivity)
    fun injectLoginHardLockedActivity(activity: LoginHardLockedActivity)
    fun injectInvalidProfileActivity(activity: InvalidProfileActivity)
}
