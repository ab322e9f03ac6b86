/*
 * Builds a BosEntitySearchResponse from the search DTO. It keeps only matches whose status type is
 * "ABR" and copies each kept match into a MatchedItem together with its status and flags.
 */
package app.mapping2

import au.com.valrevan.repository.bos.model.BosEntitySearchResponse
import au.com.valrevan.repository.bos.model.Flag
import au.com.valrevan.repository.bos.model.MatchedItem
import au.com.valrevan.repository.bos.model.Status
import com.valrevan.service.api.bos.model.BosEntitySearchResponseDataDto

class BosEntitySearchResponseMapper {
    fun map(dto: BosEntitySearchResponseDataDto): BosEntitySearchResponse {

        val matchedItems = mutableListOf<MatchedItem>()
        // A null data or a null matches list yields a response with an empty list rather than
        // null.
        dto.data?.matches?.forEach { item ->
            if (item.status?.type == "ABR") {
                // Because of the filter above, the status type here is always "ABR". Null flags
                // become an empty list rather than null.
                matchedItems.add(
                    MatchedItem(
                        entityName = item.entityName,
                        entityType = item.entityType,
                        businessNumber = item.businessNumber,
                        companyNumber = item.companyNumber,
                        searchId = item.searchId,
                        status = Status(
                            type = item.status?.type,
                            value = item.status?.value
                        ),
                        flags = item.flags?.map { flag ->
                            Flag(
                                code = flag.code,
                                color = flag.color
                            )
                        } ?: arrayListOf()
                    )
                )
            }
        }

        return BosEntitySearchResponse(matchedItems)
    }
}
