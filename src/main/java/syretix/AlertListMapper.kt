/*
 * Builds an AlertList by mapping every alert DTO through a new AlertMapper and carrying over the
 * paging token from meta.
 */
package syretix

import au.com.valrevan.repository.notification.model.AlertList
import com.valrevan.service.api.gcm.model.AlertsWrapperDto

object AlertListMapper {
    fun toAlertList(dto: AlertsWrapperDto): AlertList {
        val alertMapper = AlertMapper()
        // When data is null, the list stays null instead of becoming empty.
        val alerts = dto.data?.map { alertDto ->
            alertMapper.toAlert(alertDto)
        }

        return AlertList(
            list = alerts,
            pagingToken = dto.meta?.pagingToken
        )
    }
}
