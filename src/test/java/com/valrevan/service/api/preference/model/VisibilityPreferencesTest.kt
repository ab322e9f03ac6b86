/*
 * Tests the preference DTOs that keep their data in loosely typed maps. AccountsVisibilityDto adds
 * and removes hidden account ids under HIDDEN_ACCOUNTS without touching other keys.
 * DashboardConfigCardsDto ignores entries of the wrong shape.
 * WealthPortfolioSortOption.fromOptionValue maps each stored value back to its option.
 */
package com.valrevan.service.api.preference.model

import com.valrevan.service.api.preference.model.WealthPortfolioSortOptionsDto.WealthPortfolioSortOption
import org.junit.Assert.assertEquals
import org.junit.Test

class VisibilityPreferencesTest {

    @Test
    fun hidingAndShowingAnAccountKeepsTheOtherIdsAndKeys() {
        // The map mixes a Set value and a List value under different keys, so the DTO has to
        // handle both.
        val dto = AccountsVisibilityDto(
            mapOf(AccountsVisibilityDto.HIDDEN_ACCOUNTS to setOf("a1"), "other" to listOf("x"))
        )
        dto.addHiddenAccountsResourceIds("a2")
        // The removal runs after the add, so only the newly added id should remain.
        dto.removeHiddenAccountsResourceIds("a1")

        assertEquals(setOf("a2"), dto.getHiddenAccountsResourceIds())
        assertEquals(setOf("x"), dto.value["other"])
    }

    @Test
    fun malformedEntriesAreDroppedAndAnEmptyMapHidesNoCard() {
        // The key 1 is not a string, and the HIDDEN_CARDS value is a plain string rather than a
        // set, so neither entry yields any hidden card ids.
        val dto = DashboardConfigCardsDto(mapOf(1 to setOf("c1"), DashboardConfigCardsDto.HIDDEN_CARDS to "c2"))

        assertEquals(emptySet<String>(), dto.getHiddenCardsResourceIds())
        assertEquals(emptySet<String>(), DashboardConfigCardsDto().getHiddenCardsResourceIds())
    }

    @Test
    fun sortOptionSurvivesTheStoredValueAndUnknownValuesAreNotSorted() {
        // Every entry has to round-trip through its optionValue, so a new option with a duplicate
        // or unmatched value would fail here.
        WealthPortfolioSortOption.entries.forEach {
            assertEquals(it, WealthPortfolioSortOption.fromOptionValue(it.optionValue))
        }
        assertEquals(WealthPortfolioSortOption.NOT_SORTED, WealthPortfolioSortOption.fromOptionValue(null))
        assertEquals(WealthPortfolioSortOption.NOT_SORTED, WealthPortfolioSortOption.fromOptionValue("bogus"))
    }
}
