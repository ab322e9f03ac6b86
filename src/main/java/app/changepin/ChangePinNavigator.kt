/*
 * Declares a single hook that binds a navigator to a ChangePinActivity.
 */
package app.changepin

import au.com.valrevan.changepin.view.activity.ChangePinActivity

interface ChangePinNavigator {
    fun attach(activity: ChangePinActivity)
}
