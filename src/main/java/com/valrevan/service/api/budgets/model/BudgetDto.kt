package com.valrevan.service.api.budgets.model

import java.io.Serializable

/**
 * One stored budget as the service and the preference store hold it. The amount is kept as the
 * text the user entered; the label takes the form "category:subCategory".
 */
data class BudgetDto(
    val budgetAmount: String? = null,
    val frequency: String? = null,
    val type: String? = null,
    val label: String? = null
) : Serializable
