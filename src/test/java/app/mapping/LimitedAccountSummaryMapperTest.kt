/*
 * Checks that LimitedAccountSummaryMapper.toLimitedAccountSummary copies names, product, dates and
 * identifiers from the DTO and turns the AccountStatus enum into a lower-case string. Dates stay
 * as the strings received.
 */
package app.mapping

import au.com.valrevan.repository.accounts.model.AccountIdentifiers
import com.valrevan.service.api.account.model.AccountIdentifiersDto
import com.valrevan.service.api.account.model.AccountStatus
import com.valrevan.service.api.account.model.LimitedAccountSummaryDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class LimitedAccountSummaryMapperTest {

    private val mapper = LimitedAccountSummaryMapper()

    @Test
    fun mapsNamesDatesIdentifiersAndStatusValue() {
        val summary = mapper.toLimitedAccountSummary(
            LimitedAccountSummaryDto(
                accountName = "Everyday",
                productId = "P1",
                productName = "Everyday Account",
                accountIdentifiers = AccountIdentifiersDto("r1", "12345678", "062-000"),
                openDate = "2020-01-01",
                closedDate = "2024-02-02",
                status = AccountStatus.CLOSED
            )
        )

        assertEquals("Everyday", summary.accountName)
        assertEquals("P1", summary.productId)
        assertEquals("Everyday Account", summary.productName)
        // The three identifier values keep the same positional order as in the DTO.
        assertEquals(AccountIdentifiers("r1", "12345678", "062-000"), summary.accountIdentifiers)
        assertEquals("2020-01-01", summary.openDate)
        assertEquals("2024-02-02", summary.closedDate)
        // AccountStatus.CLOSED comes out as the string closed.
        assertEquals("closed", summary.status)
    }

    @Test
    fun missingIdentifiersBecomeEmptyIdentifiersAndMissingStatusStaysNull() {
        val summary = mapper.toLimitedAccountSummary(LimitedAccountSummaryDto(accountName = "Old"))

        // Null identifiers map to an AccountIdentifiers built with no arguments rather than to
        // null, while a null status stays null.
        assertEquals(AccountIdentifiers(), summary.accountIdentifiers)
        assertNull(summary.status)
    }
}
