/*
 * Declares injection methods for two alert error activities, each taking the activity instance to
 * fill.
 */
package app.alerts.inject

import au.com.valrevan.alerts.view.activity.CardActivationDispatchedErrorActivity
import au.com.valrevan.alerts.view.activity.UpdateAddressAlertErrorActivity

interface AlertErrorInjector {
    fun injectUpdateAddressAlertErrorActivity(activity: UpdateAddressAlertErrorActivity)
    fun injectCardActivationDispatchedErrorActivity(activity: CardActivationDispatchedErrorActivity)
}
