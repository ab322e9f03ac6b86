/*
 * Flattens a polling DTO. mac, applicationId and skycCreateAppStatus are copied directly. skycId,
 * abn and cancelReason become null when any nested level is missing, and the possibly null status
 * is handed to toStatus.
 */
package app.mapping2

import app.ntb.mapping.toStatus
import au.com.valrevan.repository.bos.model.SkycIdDetails
import com.valrevan.service.api.bos.model.SkycIdDetailsDto

class SkycIdDetailsMapper {
    fun map(dto: SkycIdDetailsDto) = SkycIdDetails(
        mac = dto.mac,
        applicationId = dto.applicationId,
        skycId = dto.pollingDetails?.primarySkycDetails?.skycId,
        abn = dto.pollingDetails?.primarySkycDetails?.abn,
        status = toStatus(dto.pollingDetails?.applicationDetails?.status),
        cancelReason = dto.pollingDetails?.applicationDetails?.cancelReason,
        skycCreateAppStatus = dto.skycCreateAppStatus,
    )
}
