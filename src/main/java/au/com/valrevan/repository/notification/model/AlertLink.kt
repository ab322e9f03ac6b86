package au.com.valrevan.repository.notification.model

import java.io.Serializable

/**
 * @param alertKey name of alert link.
 * @param alertValue value of alert link.
 */
data class AlertLink(var alertKey: String?, var alertValue: String?) : Serializable
