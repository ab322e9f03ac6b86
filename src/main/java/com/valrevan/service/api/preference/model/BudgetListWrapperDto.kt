package com.valrevan.service.api.preference.model

import androidx.annotation.Keep
import com.valrevan.service.api.budgets.model.BudgetListDto

/**
 * The stored spending budgets.
 */
@Keep
class BudgetListWrapperDto(value: BudgetListDto? = null) : MicroDto<BudgetListDto>(value)
