/*
 * Maps one reference data list, passing its listName into a new ListItemMapper for each item. A
 * null listItems stays null.
 */
package app.mapping2

import au.com.valrevan.repository.bos.model.ReferenceData
import com.valrevan.service.api.bos.model.ReferenceDataDto

class ReferenceDataMapper {
    fun map(dto: ReferenceDataDto): ReferenceData {
        return ReferenceData(
            listName = dto.listName,
            listItem = dto.listItems?.map {
                ListItemMapper(dto.listName).map(it)
            } as java.util.ArrayList<au.com.valrevan.repository.bos.model.ListItem>?,
        )
    }
}
