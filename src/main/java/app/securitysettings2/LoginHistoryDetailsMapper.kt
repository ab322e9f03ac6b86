/*
 * Converts one login history DTO into the domain LoginHistoryDetails, filling missing text fields
 * with empty strings and returning null for entries that have no device.
 */
package app.securitysettings2

import au.com.valrevan.repository.securitysettings.model.LoginHistoryDetails
import com.valrevan.service.api.securitysettings.model.LoginHistoryDetailsDto

class LoginHistoryDetailsMapper {
    fun toDomain(dto: LoginHistoryDetailsDto): LoginHistoryDetails? {
        // Only the first device in the summary is used; a null summary, a null device list or an
        // empty list all return null, so the list mapper drops the entry.
        val device = dto.summary?.devices?.firstOrNull() ?: return null
        return LoginHistoryDetails(
            deviceName = device.deviceName.orEmpty(),
            deviceType = device.deviceType.orEmpty(),
            status = dto.summary?.status ?: -1,
            eventName = dto.eventName.orEmpty(),
            sourceObjectName = dto.sourceObjectName.orEmpty(),
            accessDate = dto.lastUpdatedDate.orEmpty(),
            accessLocation = dto.summary?.location.orEmpty(),
            channel = dto.channel.orEmpty(),
            installId = device.installId.orEmpty(),
        )
    }
}
