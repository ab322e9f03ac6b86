/*
 * Turns a reference list item DTO into a ListItem, renaming code to name and displayName to title.
 * It also decodes the customAttributes JSON string into CustomAttributes with Gson.
 */
package app.mapping2

import au.com.valrevan.repository.bos.model.CustomAttributes
import au.com.valrevan.repository.bos.model.ListItem
import com.google.gson.Gson
import com.valrevan.service.api.bos.model.ListItemDto

class ListItemMapper(private val listName: String?) {

    private fun parseCustomAttributes(jsonString: String?): CustomAttributes? {
        // A null string yields null attributes, while malformed JSON makes Gson throw, failing the
        // whole map call.
        return jsonString?.let {
            Gson().fromJson(it, CustomAttributes::class.java)
        }
    }

    fun map(dto: ListItemDto): ListItem {
        return ListItem(
            name = dto.code,
            title = dto.displayName,
            groups = dto.groups,
            attributes = parseCustomAttributes(dto.customAttributes),
        )
    }
}
