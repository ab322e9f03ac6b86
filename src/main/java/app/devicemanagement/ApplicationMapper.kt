/*
 * Converts an application DTO into the domain Application, running nullable text fields through
 * orEmpty. A missing status becomes false, and lastAccessLocation is passed through unchanged.
 */
package app.devicemanagement

import app.core.orEmpty
import au.com.valrevan.device.management.repository.model.Application
import com.valrevan.service.api.devicemanagement.model.ApplicationDto

internal class ApplicationMapper {

  fun toApplication(dto: ApplicationDto): Application {
    // Arguments are positional, so their order must match the Application constructor.
    return Application(
        orEmpty(dto.lastAccess),
        orEmpty(dto.installId),
        orEmpty(dto.deviceToken),
        orEmpty(dto.authorisationDate),
        orEmpty(dto.name),
        orEmpty(dto.buildType),
        dto.status ?: false,
        orEmpty(dto.appIdentifier),
        orEmpty(dto.verificationState),
        dto.lastAccessLocation,
    )
  }
}
