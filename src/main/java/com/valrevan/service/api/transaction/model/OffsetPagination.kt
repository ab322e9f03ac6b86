package com.valrevan.service.api.transaction.model

/**
 * hasMore starts true so the first page is always requested.
 */
data class OffsetPagination(
    override val limit: Int = 100,
    override val count: Int = 0,
    val offset: Int = 0,
    val hasMore: Boolean = true,
) : Pagination {
    /** Offset paging has one API version; SearchUiState passes the flag all the same. */
    constructor(limit: Int, @Suppress("UNUSED_PARAMETER") useTransactionV5: Boolean) : this(limit)

    override fun hasMore(): Boolean = hasMore

    /**
     * With the defaults this prints "100 + 0".
     */
    override fun printToString(): String = "$limit + $offset"

    /**
     * Keeps limit and resets the rest, so paging restarts at offset 0.
     */
    override fun clear(): OffsetPagination {
        return this.copy(count = 0, offset = 0, hasMore = true)
    }
}
