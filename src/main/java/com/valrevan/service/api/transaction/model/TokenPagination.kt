package com.valrevan.service.api.transaction.model

/**
 * Paging by a token the service hands back with each page. The first page goes without a token;
 * after that a page that came back without a token was the last one. isTransactionV5 picks the
 * transaction API version (v5 or v4). Callers name that flag in several ways (isV5, isV5Enabled,
 * useTransactionV5, isTransactionV5): the constructor takes each name and keeps the one flag.
 */
class TokenPagination(
    override val limit: Int = DEFAULT_LIMIT,
    override val count: Int = 0,
    val nextToken: String? = null,
    isV5: Boolean = false,
    isV5Enabled: Boolean = isV5,
    useTransactionV5: Boolean = isV5Enabled,
    val isTransactionV5: Boolean = useTransactionV5,
) : Pagination {

    fun isV5(): Boolean = isTransactionV5

    /** Nothing fetched yet, or the last page handed back a token for the next one. */
    override fun hasMore(): Boolean = count == 0 || nextToken != null

    override fun printToString(): String = "$limit + ${nextToken ?: "first"}"

    /** Keeps limit and the API version; paging starts again without a token. */
    override fun clear(): TokenPagination = copy(count = 0, nextToken = null)

    fun copy(
        limit: Int = this.limit,
        count: Int = this.count,
        nextToken: String? = this.nextToken,
    ): TokenPagination = TokenPagination(limit, count, nextToken, isTransactionV5 = isTransactionV5)

    override fun equals(other: Any?): Boolean =
        other is TokenPagination && limit == other.limit && count == other.count &&
            nextToken == other.nextToken && isTransactionV5 == other.isTransactionV5

    override fun hashCode(): Int = listOf(limit, count, nextToken, isTransactionV5).hashCode()

    override fun toString(): String =
        "TokenPagination(limit=$limit, count=$count, nextToken=$nextToken, isTransactionV5=$isTransactionV5)"

    companion object {
        const val DEFAULT_LIMIT = 100
    }
}
