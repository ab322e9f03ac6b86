package com.valrevan.service.api.preference.model

import androidx.annotation.Keep

/**
 * The stored preferred name of a business banking customer.
 */
@Keep
class MboPreferredNameDto(value: String? = null) : MicroDto<String>(value)
