package com.valrevan.service.api.budgets.model

/**
 * The customer's spending budgets, as stored in the preferences.
 */
class BudgetListDto : ArrayList<BudgetDto>()
