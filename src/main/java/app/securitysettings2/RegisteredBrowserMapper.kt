/*
 * Copies a registered browser DTO field by field into the domain RegisteredBrowser. The nested
 * meta and description parts are rebuilt as domain types, and each stays null when the DTO lacks
 * it.
 */
package app.securitysettings2

import au.com.valrevan.repository.securitysettings.model.BrowserDescription
import au.com.valrevan.repository.securitysettings.model.BrowserMeta
import au.com.valrevan.repository.securitysettings.model.RegisteredBrowser
import com.valrevan.service.api.securitysettings.model.RegisteredBrowserDto

class RegisteredBrowserMapper {
    fun toDomain(dto: RegisteredBrowserDto): RegisteredBrowser {
        return RegisteredBrowser(
            mac = dto.mac,
            fingerprint = dto.fingerprint,
            trusted = dto.trusted,
            createdDate = dto.createdDate,
            lastLoginDate = dto.lastLoginDate,
            meta = dto.meta?.let {
                // Built only when the DTO carries meta, copying brand, location and last access
                // location as they are.
                BrowserMeta(
                    brand = it.brand,
                    location = it.location,
                    lastAccessLocation = it.lastAccessLocation,
                )
            },
            description = dto.description?.let {
                // Built only when the DTO carries a description, so consumers must handle both
                // nested objects being null.
                BrowserDescription(
                    browserType = it.browserType,
                    browserNickname = it.browserNickname,
                )
            },
        )
    }
}
