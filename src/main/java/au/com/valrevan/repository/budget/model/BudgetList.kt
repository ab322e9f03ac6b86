package au.com.valrevan.repository.budget.model

import java.io.Serializable

/** The spending budgets the user has set, in the order they are stored. */
data class BudgetList(
    val budgets: List<Budget>
) : Serializable
