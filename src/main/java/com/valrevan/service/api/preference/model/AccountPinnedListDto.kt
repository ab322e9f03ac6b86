package com.valrevan.service.api.preference.model

import androidx.annotation.Keep

/**
 * The stored pinned accounts, by resource id. No code reads them yet.
 */
@Keep
class AccountPinnedListDto(value: List<String>? = null) : MicroDto<List<String>>(value)
