/*
 * Wraps a single tab index as a serializable value whose equality, hash and string form all come
 * straight from that int, so equal indexes give equal objects.
 */
package app.dashboard.ui

import java.io.Serializable

class CashFlowWidgetTabPosition (
    val tabPosition: Int
): Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CashFlowWidgetTabPosition) return false

        if (tabPosition != other.tabPosition) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        return tabPosition.hashCode()
    }
    
    override fun toString(): String {
        return "CashFlowWidgetTabPosition(tabPosition=$tabPosition)"
    }

}
