/*
 * Holds the title, body and primary button text of a cash-flow disclaimer item as a serializable
 * value. Equality and the hash both cover all three strings, so two items with the same text
 * compare equal and behave as the same key in sets and maps.
 */
package app.dashboard.ui

import java.io.Serializable

class CashFlowDisclaimerItemData(val title: String, val body: String, val primaryBtnText: String): Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CashFlowDisclaimerItemData) return false

        if (title != other.title) return false
        if (body != other.body) return false
        if (primaryBtnText != other.primaryBtnText) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + body.hashCode()
        result = 31 * result + primaryBtnText.hashCode()
        return result
    }
    
    override fun toString(): String {
        return "CashFlowDisclaimerBottomItemData(title=$title, body=$body, primaryBtnText=$primaryBtnText)"
    }
}
