/*
 * Checks ExpenseCategoryMapper.resolveCategoryIcon, which picks an icon from a category and
 * subcategory. Matching ignores case and surrounding spaces. A subcategory is looked up only under
 * its own category, and failing that the category's icon is used. A null, blank or unknown
 * category gives uncategorised.
 */
package app.category3

import org.junit.Assert.assertEquals
import org.junit.Test
import tooltip.AccountsUiState

class ExpenseCategoryMapperTest {

    @Test
    fun aKnownSubcategoryWinsOverItsCategory() {
        assertEquals(
            AccountsUiState.travel,
            ExpenseCategoryMapper.resolveCategoryIcon("Expenses ", "Travel Expenses")
        )
        assertEquals(
            AccountsUiState.abaFile,
            ExpenseCategoryMapper.resolveCategoryIcon("financial", "ABA file")
        )
    }

    @Test
    fun anUnknownSubcategoryFallsBackToTheCategory() {
        assertEquals(AccountsUiState.tax, ExpenseCategoryMapper.resolveCategoryIcon("tax", "unknown"))
        assertEquals(AccountsUiState.fees, ExpenseCategoryMapper.resolveCategoryIcon("FEES", null))
    }

    @Test
    fun aSubcategoryOnlyMatchesInsideItsOwnCategory() {
        // "travel expenses" belongs to expenses, so under income it gives the income icon.
        assertEquals(
            AccountsUiState.income,
            ExpenseCategoryMapper.resolveCategoryIcon("income", "travel expenses")
        )
    }

    @Test
    fun aMissingOrUnknownCategoryGivesUncategorised() {
        assertEquals(AccountsUiState.uncategorised, ExpenseCategoryMapper.resolveCategoryIcon(null, "utilities"))
        assertEquals(AccountsUiState.uncategorised, ExpenseCategoryMapper.resolveCategoryIcon("  ", null))
        // "groceries" isn't a category here, so it too gives uncategorised.
        assertEquals(AccountsUiState.uncategorised, ExpenseCategoryMapper.resolveCategoryIcon("groceries", null))
    }
}
