/*
 * Checks TransactionCategories.findCategoryId. A known subcategory under its category gives its
 * own ID, and an unknown one gives the category's ID. A null subcategory, or a category name that
 * isn't found as a category, gives uncategorised.
 */
package app.categories

import org.junit.Assert.assertEquals
import org.junit.Test
import resources.CategoryIds

class TransactionCategoriesTest {

    @Test
    fun subcategoryOfKnownCategoryGivesItsOwnId() {
        assertEquals(CategoryIds.fuel, TransactionCategories.findCategoryId("Transportation", "Fuel"))
    }

    @Test
    fun unknownSubcategoryFallsBackToCategoryId() {
        assertEquals(CategoryIds.transportation, TransactionCategories.findCategoryId("Transportation", "Unicycle"))
    }

    @Test
    fun nullSubcategoryGivesUncategorised() {
        assertEquals(CategoryIds.uncategorised, TransactionCategories.findCategoryId("Transportation", null))
    }

    @Test
    fun nameKnownOnlyAsSubcategoryGivesUncategorised() {
        // Groceries with Milk gives uncategorised, so here Groceries isn't found as a category.
        assertEquals(CategoryIds.uncategorised, TransactionCategories.findCategoryId("Groceries", "Milk"))
    }
}
