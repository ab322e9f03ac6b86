/*
 * Checks that every search word must be found, ignoring case, in the category or sub-category, and
 * that blank input matches nothing.
 */
package search3

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CategoryMatcherTest {

    private val matcher = CategoryMatcher(DefaultCategoryMatchStrategy())

    @Test
    fun everyWordMustMatchTheCategoryOrTheSubCategory() {
        // caf is found in the sub-category and FO in the category; fuel is in neither, so that
        // search fails.
        assertTrue(matcher.matches("Food", "Cafe", "caf FO"))
        assertFalse(matcher.matches("Food", "Cafe", "caf fuel"))
    }

    @Test
    fun blankSearchMatchesNothing() {
        assertFalse(matcher.matches("Food", "Cafe", "   "))
    }
}
