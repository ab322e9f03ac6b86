/*
 * Names three alert flow kinds; being Serializable, a value can be put in a Bundle.
 */
package alerts.notification.view

import java.io.Serializable

enum class AlertFlow : Serializable {
    OPEN_ACCOUNT_FLOW,
    ALERT_FLOW,
    ALERT_FLOW_PENDING_202
}
