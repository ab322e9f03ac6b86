/*
 * Carries the anniversary year and whether the account is a home loan, the two inputs that decide
 * the tile's message, icon and animation. Equality and hash cover both fields.
 */
package app.dashboard.ui

import java.io.Serializable

class DashboardAnniversaryTileUiState (
    val year: Int,
    val isHomeLoan: Boolean
): Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DashboardAnniversaryTileUiState) return false
        
        if (year != other.year) return false
        if (isHomeLoan != other.isHomeLoan) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        var result = year.hashCode()
        result = 31 * result + isHomeLoan.hashCode()
        return result
    }
    
    override fun toString(): String {
        return "DashboardAnniversaryTileUiState(year=$year, isHomeLoan=$isHomeLoan)"
    }
}
