/*
 * Wraps optional transaction list options in a MicroDto by assigning them to its value during
 * init.
 */
package com.valrevan.service.api.preference.model.account

import com.valrevan.service.api.preference.model.MicroDto

abstract class BaseTransactionListOptionsWrapperDto(options: TransactionListOptionsDto? = null) :
    MicroDto<TransactionListOptionsDto?>() {
    init {
        value = options
    }
}
