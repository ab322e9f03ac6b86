package com.valrevan.service.api.preference.model

import androidx.annotation.Keep
import com.valrevan.service.api.payment.model.RecentSearchesListDto

/**
 * The stored recent searches of the transaction search.
 */
@Keep
class RecentSearchesWrapperDto(value: RecentSearchesListDto? = null) : MicroDto<RecentSearchesListDto>(value)
