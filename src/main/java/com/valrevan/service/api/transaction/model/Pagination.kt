package com.valrevan.service.api.transaction.model

import java.io.Serializable

/**
 * Where a paged transaction request stands: how many rows to ask for (limit), how many have come
 * back so far (count), and whether another page is worth asking for.
 */
interface Pagination : Serializable {
    val limit: Int
    val count: Int

    fun hasMore(): Boolean

    /** A short description of the paging state for logs. */
    fun printToString(): String

    /** The same kind of pagination, back at the first page with the same limit. */
    fun clear(): Pagination
}
