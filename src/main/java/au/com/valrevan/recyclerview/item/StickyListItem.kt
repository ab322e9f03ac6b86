/*
 * Sticky item that must be serializable and carry a non-null group name.
 */
package au.com.valrevan.recyclerview.item

import java.io.Serializable

interface StickyListItem: StickyItem, Serializable {
    val groupName: String
}
