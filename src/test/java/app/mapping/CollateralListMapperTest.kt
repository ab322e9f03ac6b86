/*
 * Checks the list mappers for collateral and for limited-summary accounts. Each item goes through
 * its single-item mapper in order, and missing input becomes an empty list rather than null.
 */
package app.mapping

import com.valrevan.service.api.account.model.AccountsWithLimitedSummaryDto
import com.valrevan.service.api.account.model.CollateralDto
import com.valrevan.service.api.account.model.CollateralResponseDto
import com.valrevan.service.api.account.model.LimitedAccountSummaryDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CollateralListMapperTest {

    @Test
    fun mapsEachCollateralOfTheData() {
        val dto = CollateralResponseDto()
        dto.data = CollateralResponseDto.CollateralData(listOf(CollateralDto(country = "AU"), CollateralDto(country = "NZ")))
        val list = CollateralListMapper().map(dto).collateralList!!
        assertEquals(2, list.size)
        // The second item is compared with CollateralMapper's own output, so the list keeps the
        // input order and uses the same per-item mapping.
        assertEquals(CollateralMapper().map(CollateralDto(country = "NZ")), list[1])
    }

    @Test
    fun missingDataGivesAnEmptyList() {
        assertTrue(CollateralListMapper().map(CollateralResponseDto()).collateralList!!.isEmpty())
    }

    @Test
    fun limitedSummaryAccountsAreMappedAndNullBecomesEmpty() {
        val mapped = AccountsWithLimitedSummaryMapper().map(
            AccountsWithLimitedSummaryDto(listOf(LimitedAccountSummaryDto(accountName = "Everyday")))
        )
        assertEquals("Everyday", mapped.accounts!!.single().accountName)
        // A DTO built with no accounts gives an empty, non-null list.
        assertTrue(AccountsWithLimitedSummaryMapper().map(AccountsWithLimitedSummaryDto()).accounts!!.isEmpty())
    }
}
