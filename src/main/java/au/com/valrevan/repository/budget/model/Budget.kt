package au.com.valrevan.repository.budget.model

import java.io.Serializable

/** A budget the user set for a category, with its amount as entered; the label is required. */
data class Budget(
    val budgetAmount: String?,
    val frequency: String?,
    val type: String?,
    val label: String
) : Serializable
