/*
 * Count of unseen alerts, stamped by default with its receipt time from now().
 */
package au.com.valrevan.repository.notification.model

import app.core.TimedResponse

data class AlertCount(val unseenAlerts: Long, override var timeReceived: Long = now()) : TimedResponse()
