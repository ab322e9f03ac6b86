/*
 * Converts a budget DTO into a Budget, copying amount, frequency and type, and throws
 * MessageException when the label is null.
 */
package app.budgets

import au.com.valrevan.repository.budget.model.Budget
import app.errors8.MessageException
import com.valrevan.service.api.budgets.model.BudgetDto

class BudgetDtoMapper
{
  @Throws(MessageException::class)
  fun map(dto: BudgetDto): Budget {

      return Budget(
      dto.budgetAmount,
      dto.frequency,
      dto.type,
      dto.label ?: throw MessageException("missing label")
      )
  }
}
