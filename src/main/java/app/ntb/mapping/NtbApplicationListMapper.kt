/*
 * Maps an application list response DTO into domain applications, one per entry, delegating each
 * entry to ApplicationMapper.
 */
package app.ntb.mapping

import au.com.valrevan.repository.ntb.model.NtbApplication
import com.valrevan.service.api.ntb.model.NtbApplicationListResponseDto

/**
 * Maps DTOs to domain models
 *
 */
class NtbApplicationListMapper {
    private val mapper = ApplicationMapper()

    fun toApplications(dto: NtbApplicationListResponseDto): List<NtbApplication> {
        // A null application list yields an empty result.
        return dto.applications.orEmpty().map {
            mapper.toApplication(it)
        }
    }
}
