/*
 * Checks that HomeLoanExcessOffsetFundsMapper turns a home loan DTO into the model: offset entries
 * are split by their typename into the account's own offsets and other borrowers' offsets, offset
 * timestamps become Instants and the banner status becomes an enum. Timestamps or statuses it
 * can't read become null rather than errors, while a missing resource id throws MessageException.
 */
package app.homeloan.mapping

import app.errors8.MessageException
import au.com.valrevan.repository.homeloan.model.HomeLoanExcessOffsetFunds
import com.valrevan.service.api.homeloan.model.HomeLoanExcessOffsetFundsDto.BalanceDto
import com.valrevan.service.api.homeloan.model.HomeLoanExcessOffsetFundsDto.HomeLoanAccountDto
import com.valrevan.service.api.homeloan.model.HomeLoanExcessOffsetFundsDto.HomeLoanPositionDto
import com.valrevan.service.api.homeloan.model.HomeLoanExcessOffsetFundsDto.LoanDto
import com.valrevan.service.api.homeloan.model.HomeLoanExcessOffsetFundsDto.OffsetAccountDto
import com.valrevan.service.api.homeloan.model.HomeLoanExcessOffsetFundsDto.OffsetBalanceDetailsDto
import com.valrevan.service.api.homeloan.model.HomeLoanExcessOffsetFundsDto.OffsetPositionDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.threeten.bp.Instant
import java.math.BigDecimal

class HomeLoanExcessOffsetFundsMapperTest {

    private val mapper = HomeLoanExcessOffsetFundsMapper()

    @Test
    fun mapAccount_splitsOffsetsByTypenameAndParsesDates() {
        val dto = HomeLoanAccountDto(
            resourceId = "hl-1",
            position = HomeLoanPositionDto(BalanceDto(BigDecimal("100.00")), "2024-03-01T10:15:30.000+10:00"),
            loan = LoanDto(
                offsetBalanceDetails = OffsetBalanceDetailsDto("NOT_DISMISSED", BalanceDto(BigDecimal.ONE)),
                offset = listOf(
                    OffsetAccountDto("Account", "off-1", OffsetPositionDto(BalanceDto(BigDecimal.TEN), "2024-03-01T00:00:00.000Z")),
                    OffsetAccountDto("OtherBorrowerOffsetAccount", "other-1", OffsetPositionDto(BalanceDto(BigDecimal.ZERO)))
                )
            )
        )

        val result = mapper.mapAccount(dto)

        assertEquals("hl-1", result.resourceId)
        // 10:15:30 at +10:00 is 00:15:30 UTC on the same day.
        assertEquals(Instant.parse("2024-03-01T00:15:30Z"), result.position?.lastUpdated)
        assertEquals(
            HomeLoanExcessOffsetFunds.ExcessOffsetBannerStatus.NOT_DISMISSED,
            result.loan?.offsetBalanceDetails?.excessOffsetBannerStatus
        )
        assertEquals(listOf("off-1"), result.loan?.offsetAccounts?.map { it.resourceId })
        assertEquals(Instant.parse("2024-03-01T00:00:00Z"), result.loan?.offsetAccounts?.single()?.position?.lastUpdated)
        assertEquals(listOf("other-1"), result.loan?.otherBorrowerOffsetAccounts?.map { it.resourceId })
    }

    @Test
    fun mapAccount_unknownStatusAndMalformedDateBecomeNull() {
        val dto = HomeLoanAccountDto(
            resourceId = "hl-2",
            position = HomeLoanPositionDto(lastUpdated = "2024-03-01 10:15"),
            loan = LoanDto(offsetBalanceDetails = OffsetBalanceDetailsDto("dismissed"))
        )

        val result = mapper.mapAccount(dto)

        assertNull(result.position?.lastUpdated)
        assertNull(result.loan?.offsetBalanceDetails?.excessOffsetBannerStatus)
    }

    @Test(expected = MessageException::class)
    fun mapAccount_missingResourceIdThrows() {
        // Every field left at its default, so resourceId is missing.
        mapper.mapAccount(HomeLoanAccountDto())
    }
}
