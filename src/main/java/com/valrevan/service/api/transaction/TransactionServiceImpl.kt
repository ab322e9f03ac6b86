package com.valrevan.service.api.transaction

import com.valrevan.service.api.transaction.model.Pagination
import com.valrevan.service.api.transaction.model.TokenPagination

/**
 * TokenPagination maps to v5 or v4 depending on isV5(); any other Pagination gets v0.
 */
internal fun Pagination.getApiVersion(): String {
    return if (this is TokenPagination) {
        return if (isV5()) {
            "v5"
        } else {
            "v4"
        }
    } else {
        "v0"
    }
}
