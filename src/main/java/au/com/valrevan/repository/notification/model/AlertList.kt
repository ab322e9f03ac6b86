/*
 * Page of alerts with its paging token, both nullable, and a receipt timestamp that defaults to
 * now().
 */
package au.com.valrevan.repository.notification.model

import app.core.TimedResponse

data class AlertList(
    val list: List<Alert>?,
    val pagingToken: String?,
    override var timeReceived: Long = now()
) : TimedResponse()
