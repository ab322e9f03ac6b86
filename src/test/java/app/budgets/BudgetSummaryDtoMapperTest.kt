/*
 * Checks BudgetSummaryDtoMapper and BudgetDtoMapper. Fields pass through unchanged, and a null
 * budget amount stays null. A null sum or a null label makes mapping throw MessageException. Each
 * failing case sets just one field to null, either by copying the complete DTO or by building a
 * BudgetDto.
 */
package app.budgets

import app.errors8.MessageException
import com.valrevan.service.api.budgets.model.BudgetDto
import com.valrevan.service.api.budgets.model.BudgetSummaryDto
import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigDecimal

class BudgetSummaryDtoMapperTest {

    /**
     * Every field is set, with a negative sum. The amounts are BigDecimal except budgetAmount,
     * which is a string.
     */
    private val complete = BudgetSummaryDto(
        label = "Food:Groceries",
        max = BigDecimal("300"),
        min = BigDecimal("0"),
        sum = BigDecimal("-150"),
        budgetAmount = "200",
        frequency = "MONTHLY",
        type = "category"
    )

    @Test
    fun mapsEveryField() {
        val summary = BudgetSummaryDtoMapper().map(complete)

        assertEquals("Food:Groceries", summary.label)
        assertEquals(BigDecimal("-150"), summary.sum)
        assertEquals("200", summary.budgetAmount)
        assertEquals("MONTHLY", summary.frequency)
    }

    @Test(expected = MessageException::class)
    fun missingSumAbortsMapping() {
        BudgetSummaryDtoMapper().map(complete.copy(sum = null))
    }

    @Test
    fun budgetWithoutAmountStillMaps() {
        // The first argument is read back as budgetAmount and the fourth as label.
        val budget = BudgetDtoMapper().map(BudgetDto(null, "MONTHLY", "category", "Food:Groceries"))

        assertEquals(null, budget.budgetAmount)
        assertEquals("Food:Groceries", budget.label)
    }

    @Test(expected = MessageException::class)
    fun budgetWithoutLabelThrows() {
        BudgetDtoMapper().map(BudgetDto("200", "MONTHLY", "category", null))
    }
}
