/*
 * Checks how VrrOutcomeMapper.toOutcome turns a response DTO into an outcome. Each account DTO
 * becomes an account with a VrrResult, a discount and parsed pricing dates, and the template is
 * copied. A result string it does not recognise makes it throw MessageException.
 */
package app.vrr.mapping

import app.errors8.MessageException
import au.com.valrevan.repository.vrr.model.VrrResult
import com.valrevan.service.api.vrr.model.VrrOutcomeResponseDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.threeten.bp.LocalDate
import java.math.BigDecimal

class VrrOutcomeMapperTest {

    @Test
    fun mapsAnAccountWithItsDiscountAndPricingDates() {
        val dto = VrrOutcomeResponseDto(
            accounts = listOf(
                VrrOutcomeResponseDto.Account(
                    resourceId = "acc-1",
                    vrrResult = "successful",
                    discretionaryDiscount = BigDecimal("0.25"),
                    pricingStartDate = "2024-03-01",
                )
            ),
            template = "T1",
        )

        val outcome = VrrOutcomeMapper().toOutcome(dto)

        val account = outcome.accounts.single()
        assertEquals(VrrResult.SUCCESSFUL, account.result)
        assertEquals(BigDecimal("0.25"), account.discount)
        assertEquals(LocalDate.of(2024, 3, 1), account.startDate)
        // No end date was given in the DTO, so none is parsed.
        assertNull(account.endDate)
        assertEquals("T1", outcome.template)
    }

    @Test(expected = MessageException::class)
    fun anUnknownResultFailsTheMapping() {
        VrrOutcomeMapper().toOutcome(
            VrrOutcomeResponseDto(accounts = listOf(VrrOutcomeResponseDto.Account(resourceId = "a", vrrResult = "maybe")))
        )
    }
}
