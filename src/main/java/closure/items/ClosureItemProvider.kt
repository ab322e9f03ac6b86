/*
 * Declares how the closure screens' item lists are built; errorItems returns a read-only List, the
 * others an ArrayList.
 */
package closure.items

import au.com.valrevan.telrario.item.BaseItem

interface ClosureItemProvider {

    fun successItems(): ArrayList<BaseItem<*, *>>
    fun errorItems(): List<BaseItem<*, *>>
    fun termsItems(): ArrayList<BaseItem<*, *>>
    fun reasonItems(
        reasons: List<Pair<String, String>>,
        selectedReasonCode: String?
    ): ArrayList<BaseItem<*, *>>
}
