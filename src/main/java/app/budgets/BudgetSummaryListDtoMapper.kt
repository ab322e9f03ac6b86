/*
 * Builds a BudgetSummaryList from its DTO: the base transformer fills the shared fields, then data
 * is replaced with the mapped summaries.
 */
package app.budgets

import accountutil.BaseDtoTransformer
import analytics2.Analytics
import app.errors8.MessageException
import au.com.valrevan.repository.budget.model.BudgetSummaryList
import com.valrevan.service.api.budgets.model.BudgetSummaryListDto

class BudgetSummaryListDtoMapper(
    private val analytics: Analytics
) : BaseDtoTransformer<BudgetSummaryList, BudgetSummaryListDto>()
{
  private val summaryMapper = BudgetSummaryDtoMapper()

  @Throws(MessageException::class)
  fun map(dto: BudgetSummaryListDto): BudgetSummaryList {
    return super.transform(dto).copy(
            data = dto.data?.mapNotNull {
                try {
                    summaryMapper.map(it)
                } catch (e: MessageException) {
                    analytics.trackThrowable(e)
                    null
                }
            }.orEmpty()
          )
  }
}
