/*
 * Keep-annotated concrete wrapper that passes its optional options straight to the shared base
 * wrapper.
 */
package com.valrevan.service.api.preference.model.account

import androidx.annotation.Keep

@Keep
class MboTransactionListOptionsWrapperDto(options: TransactionListOptionsDto? = null) :
    BaseTransactionListOptionsWrapperDto(options)
