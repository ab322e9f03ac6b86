package au.com.valrevan.repository.budget.model

import app.core.TimedResponse

/**
 * The budget summaries of the user's accounts, one a budget. Every field has a default, as the
 * DTO transformer builds it bare and then copies the mapped summaries in.
 */
data class BudgetSummaryList(
    val data: List<BudgetSummary> = emptyList(),
    override var timeReceived: Long = TimedResponse.now()
) : TimedResponse()
