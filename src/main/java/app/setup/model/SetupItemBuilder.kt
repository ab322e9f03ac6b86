/*
 * Turns setup data, with the prior state, into list items.
 */
package app.setup.model

import au.com.valrevan.telrario.item.BaseItem

interface SetupItemBuilder {
    fun buildItems(
        data: SetupData,
        previousData: SetupData?
    ): ArrayList<BaseItem<*, *>>
}
