/*
 * Callback contract through which an AppSetUpActivity instance is handed to an implementer.
 */
package appsetup

import au.com.valrevan.appsetup.view.activity.AppSetUpActivity

interface AppSetUpListener {

    fun onSetUpActivity(activity: AppSetUpActivity)
}
