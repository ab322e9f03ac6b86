package sorting

import au.com.valrevan.repository.accounts.model.FacilityToAccountList

/**
 * Orders account groups for the address screens: facility groups come before single accounts, and
 * within each kind the groups follow their representative's product name (the facility for a
 * facility group, the first account otherwise), case-insensitively; a missing name sorts last.
 */
class FacilityToAccountListComparator : Comparator<FacilityToAccountList> {

    override fun compare(first: FacilityToAccountList, second: FacilityToAccountList): Int {
        if (first.isFacility != second.isFacility) {
            return if (first.isFacility) -1 else 1
        }
        val firstName = first.representativeName()
        val secondName = second.representativeName()
        return when {
            firstName == null && secondName == null -> 0
            firstName == null -> 1
            secondName == null -> -1
            else -> firstName.compareTo(secondName, ignoreCase = true)
        }
    }

    private fun FacilityToAccountList.representativeName(): String? {
        val representative = if (isFacility) facility else accounts.firstOrNull()
        return representative?.productName
    }
}
