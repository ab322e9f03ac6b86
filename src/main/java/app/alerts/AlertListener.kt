/*
 * Callbacks for a selected key string and for a received Alert.
 */
package app.alerts

import au.com.valrevan.repository.notification.model.Alert

interface AlertListener {

    fun onKeySelected(key: String)

    fun onAlertReceived(alert: Alert)
}
