/*
 * Contract for turning picker data into a flat list of list items.
 */
package app.report.items

import au.com.valrevan.telrario.item.BaseItem

interface AccountPickerItemMapper {
    fun buildItems(data: AccountPickerData): List<BaseItem<*, *>>
}
