/*
 * Tests how the pagination types choose an API version. TokenPagination gives "v5" when any of its
 * four V5 flags is set and "v4" otherwise. OffsetPagination always gives "v0". Copying to a next
 * page and clearing back to the first page must both keep the version.
 */
package com.valrevan.service.api.transaction

import com.valrevan.service.api.transaction.model.OffsetPagination
import com.valrevan.service.api.transaction.model.TokenPagination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class PaginationApiVersionTest {

    @Test
    fun tokenPagingPicksV5OrV4ByTheFlagWhateverNameTheCallerGivesIt() {
        // Four constructor flags with different names all lead to the same result, so callers can
        // set any one of them.
        assertEquals("v5", TokenPagination(25, isV5 = true).getApiVersion())
        assertEquals("v5", TokenPagination(isV5Enabled = true).getApiVersion())
        assertEquals("v5", TokenPagination(useTransactionV5 = true).getApiVersion())
        assertEquals("v5", TokenPagination(isTransactionV5 = true).getApiVersion())
        assertEquals("v4", TokenPagination(useTransactionV5 = false).getApiVersion())
        assertEquals("v4", TokenPagination().getApiVersion())
    }

    @Test
    fun offsetPagingUsesV0() {
        // Offset paging ignores the V5 flag.
        assertEquals("v0", OffsetPagination(100, useTransactionV5 = true).getApiVersion())
    }

    @Test
    fun aNextPageKeepsTheVersionAndClearGoesBackToTheFirstPage() {
        // A copy that carries a next token reports that more pages remain.
        val next = TokenPagination(25, isV5 = true).copy(25, 25, "abc")
        assertEquals("v5", next.getApiVersion())
        assertTrue(next.hasMore())

        // clear drops the token and resets count to 0, but keeps the limit and the V5 choice.
        val cleared = next.clear()
        assertNull(cleared.nextToken)
        assertEquals(0, cleared.count)
        assertEquals(25, cleared.limit)
        assertEquals("v5", cleared.getApiVersion())
    }

    @Test
    fun aPageWithoutATokenWasTheLast() {
        // A count that reaches the limit is not enough on its own. Without a next token, hasMore
        // is false.
        assertFalse(TokenPagination(25).copy(count = 25, nextToken = null).hasMore())
    }
}
