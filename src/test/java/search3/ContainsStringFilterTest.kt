/*
 * Checks that matches finds the search text anywhere in the value ignoring case, treats blank text
 * as matching everything, and that contains alone is case-sensitive.
 */
package search3

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ContainsStringFilterTest {

    private val filter = ContainsStringFilter()

    @Test
    fun matchesASubstringIgnoringCase() {
        // The search text matches across the space as one substring, not as separate words.
        assertTrue(filter.matches("Everyday Account 062-000", "everyday ACC"))
        assertFalse(filter.matches("Everyday Account", "savings"))
    }

    @Test
    fun blankSearchTextMatchesEverything() {
        assertTrue(filter.matches("Everyday Account", "  "))
    }

    @Test
    fun containsItselfIsCaseSensitive() {
        assertFalse(filter.contains("abc", "ABC"))
    }
}
