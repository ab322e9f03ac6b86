/*
 * Callback for the master push switch, given its new checked state.
 */
package app.notification.settings2

interface PushNotificationListener {
    fun onChecked(isChecked: Boolean)
}
