/*
 * Converts a summary DTO into a BudgetSummary. Label, max, min and sum are required, and the first
 * null one, checked in that order, raises MessageException.
 */
package app.budgets

import app.errors8.MessageException
import au.com.valrevan.repository.budget.model.BudgetSummary
import com.valrevan.service.api.budgets.model.BudgetSummaryDto

class BudgetSummaryDtoMapper
{
  @Throws(MessageException::class)
  fun map(dto: BudgetSummaryDto): BudgetSummary {
      return BudgetSummary(
      label = dto.label ?: throw MessageException("label is null"),
      max = dto.max ?: throw MessageException("max is null"),
      min = dto.min ?: throw MessageException("min is null"),
      sum = dto.sum ?: throw MessageException("sum is null"),
      budgetAmount = dto.budgetAmount,
      frequency = dto.frequency,
      type = dto.type,
      )
  }
}
