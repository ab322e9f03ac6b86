/*
 * Builds the search payload DTO from search, searchWhere, entityTypeResponse and country, passed
 * by position, so their order must match the DTO constructor.
 */
package app.mapping2

import au.com.valrevan.repository.bos.model.BosEntitySearchPayLoad
import com.valrevan.service.api.bos.model.BosEntitySearchPayLoadDto

class BosEntitySearchPayLoadMapper {
    fun map(dto: BosEntitySearchPayLoad) = BosEntitySearchPayLoadDto(
        dto.search,
        dto.searchWhere,
        dto.entityTypeResponse,
        dto.country
    )
}
