/*
 * Reads the unseen count from the first data entry and throws if data, that entry or its count is
 * missing.
 */
package syretix

import au.com.valrevan.repository.notification.model.AlertCount
import com.valrevan.service.api.gcm.model.AlertCountWrapperDto

object AlertCountMapper {
    fun toAlertCount(dto: AlertCountWrapperDto) = AlertCount(
        unseenAlerts = dto.data?.get(0)?.unseen!!
    )
}
