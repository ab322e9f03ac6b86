/*
 * Maps a browser registration DTO to its domain model. Browser type, fingerprint and timestamp are
 * copied as they are, and address and coordinates come from the optional location.
 */
package app.security.mapper

import app.util3.toLocationInfo
import au.com.valrevan.repository.mfa.model.BrowserRegisterRequestDetails
import com.valrevan.service.api.mfa.model.securitysettings.BrowserRegisterRequestDetailsDto

class BrowserRegisterRequestMapper {

    fun toDomain(dto: BrowserRegisterRequestDetailsDto): BrowserRegisterRequestDetails {
        // With no location, address, longitude and latitude are all null.
        val locationInfo = dto.location?.toLocationInfo()
        return BrowserRegisterRequestDetails(
            browserType = dto.browserType,
            fingerprint = dto.fingerprint,
            address = locationInfo?.formatAddress(),
            timestamp = dto.timestamp,
            long = locationInfo?.longitude,
            lat = locationInfo?.latitude
        )
    }
}
