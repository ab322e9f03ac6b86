package com.valrevan.service.api.preference.model

import androidx.annotation.Keep

/**
 * The stored account groups, by name. No code reads them yet.
 */
@Keep
class AccountGroupListDto(value: List<String>? = null) : MicroDto<List<String>>(value)
