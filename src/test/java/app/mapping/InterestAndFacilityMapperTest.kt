/*
 * Checks InterestRatesMapper and FacilityMapper. Rates are mapped per account into tier sets and
 * tiers. The isDebitRateFixed extension on the mapped list finds an account by id and tells
 * whether its DEBIT set is FIXED, or gives null when the id is absent. A tier bound without a
 * currency makes the whole conversion throw MessageException, and the facility mapping drops
 * accounts that have no id.
 */
package app.mapping

import app.errors8.MessageException
import app.interest.rates.isDebitRateFixed
import com.valrevan.service.api.account.model.FacilityDto
import com.valrevan.service.api.account.model.InterestRateDto
import com.valrevan.service.api.account.model.InterestRateDtoListWrapper
import com.valrevan.service.api.account.model.InterestRateSetDto
import com.valrevan.service.api.account.model.InterestTierDto
import com.valrevan.service.api.account.model.InterestTierRangeDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.math.BigDecimal

class InterestAndFacilityMapperTest {

    /**
     * Each set has one tier starting at 0 AUD with rate 5.24 and no maximum, so only category and
     * type vary.
     */
    private fun rateSet(category: String, type: String) = InterestRateSetDto(
        rateType = type,
        rateCategory = category,
        calculationMethod = "DAILY",
        tiers = listOf(
            InterestTierDto(
                tierValueMinimum = InterestTierRangeDto(BigDecimal("0"), "AUD"),
                rate = BigDecimal("5.24")
            )
        )
    )

    @Test
    fun ratesAreMappedPerAccountAndTheDebitSetTellsAFixedRate() {
        val rates = InterestRatesMapper().toInterestRates(
            InterestRateDtoListWrapper(
                listOf(
                    InterestRateDto("acc-1", listOf(rateSet("CREDIT", "VARIABLE"), rateSet("DEBIT", "FIXED"))),
                    InterestRateDto("acc-2", listOf(rateSet("DEBIT", "VARIABLE")))
                )
            )
        )

        // Index 1 is the DEBIT set of acc-1, so sets keep their input order.
        assertEquals(BigDecimal("5.24"), rates[0].tierSets[1].tiers[0].rate)
        assertNull(rates[0].tierSets[1].tiers[0].tierValueMaximum)
        assertEquals(true, rates.isDebitRateFixed("acc-1"))
        assertEquals(false, rates.isDebitRateFixed("acc-2"))
        // acc-3 is not in the list, so the answer is null rather than false.
        assertNull(rates.isDebitRateFixed("acc-3"))
    }

    @Test(expected = MessageException::class)
    fun aTierBoundWithoutCurrencyFailsTheList() {
        // Only the maximum bound is given, with a null currency, and that single tier is enough to
        // fail the call.
        val set = rateSet("DEBIT", "FIXED").copy(
            tiers = listOf(InterestTierDto(tierValueMaximum = InterestTierRangeDto(BigDecimal.TEN, null)))
        )
        InterestRatesMapper().toInterestRates(InterestRateDtoListWrapper(listOf(InterestRateDto("acc-1", listOf(set)))))
    }

    @Test
    fun facilityKeepsOnlyAccountsThatHaveAnId() {
        val dto = FacilityDto().apply {
            id = "fac-1"
            productName = "Line of credit"
            balance = "100.00"
            // The middle entry has no id and is skipped, and the other two keep their order.
            accounts = listOf(
                FacilityDto.AccountBelongingToFacility().apply { id = "a1" },
                FacilityDto.AccountBelongingToFacility(),
                FacilityDto.AccountBelongingToFacility().apply { id = "a2" },
            )
        }

        val facility = FacilityMapper().map(dto)

        assertEquals("fac-1", facility.id)
        assertEquals("100.00", facility.balance)
        assertEquals(listOf("a1", "a2"), facility.accountIdList)
    }
}
