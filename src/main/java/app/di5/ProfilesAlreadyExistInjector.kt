/*
 * Declares a single injection method for ProfilesAlreadyExistActivity.
 */
package app.di5

import au.com.valrevan.banking.login.view.activity.ProfilesAlreadyExistActivity

interface ProfilesAlreadyExistInjector {
    fun injectProfilesAlreadyExist(activity: ProfilesAlreadyExistActivity)
}
