package com.valrevan.service.api.preference.model

import androidx.annotation.Keep

/**
 * The stored order of the accounts, by resource id. No code reads it yet.
 */
@Keep
class AccountOrderListDto(value: List<String>? = null) : MicroDto<List<String>>(value)
