/*
 * Holds the title and primary button text of a cash-flow how-it-works item as a serializable
 * value. Equality compares both strings and the hash mixes them with the usual multiply-by-31
 * step, so items with matching text are equal.
 */
package app.dashboard.ui

import java.io.Serializable

class CashFlowHowItWorksItemData(val title: String, val primaryBtnText: String): Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CashFlowHowItWorksItemData) return false

        if (title != other.title) return false
        if (primaryBtnText != other.primaryBtnText) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + primaryBtnText.hashCode()
        return result
    }
    
    override fun toString(): String {
        return "CashFlowHowItWorksBottomItemData(title=$title, primaryBtnText=$primaryBtnText)"
    }
}
