/*
 * Checks how getDailyLimitType picks a limit from DailyLimitDto by payment type and level. Each
 * limit is built with a different total, so assertSame can tell which object came back. At MAC
 * level the user limit is returned, except for internal transfers, which get null. At account
 * level funds_transfer and npp map to their own limits.
 */
package com.valrevan.service.api.payment.model

import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import java.math.BigDecimal

class DailyLimitDtoKtTest {
    /**
     * Only the total varies. The currency and the flag are the same for every limit.
     */
    private fun limit(total: Int) =
        DailyLimitType(DailyLimitAmount(BigDecimal(total), "AUD", false), null, null)

    private val user = limit(1)
    private val fundsTransfer = limit(2)
    private val npp = limit(3)
    /**
     * The fourth positional limit is never expected back by any of these tests.
     */
    private val dto = DailyLimitDto(user, fundsTransfer, npp, limit(4), null, null)

    @Test
    fun macLevelUsesTheUserLimit() {
        assertSame(user, dto.getDailyLimitType("npp", DailyLimitLevel.MAC_LEVEL))
    }

    @Test
    fun internalTransferHasNoMacLevelLimit() {
        assertNull(dto.getDailyLimitType("internal_transfer", DailyLimitLevel.MAC_LEVEL))
    }

    @Test
    fun accountLevelPicksTheLimitOfThePaymentType() {
        assertSame(fundsTransfer, dto.getDailyLimitType("funds_transfer", DailyLimitLevel.ACCOUNT_LEVEL))
        assertSame(npp, dto.getDailyLimitType("npp", DailyLimitLevel.ACCOUNT_LEVEL))
    }

    @Test
    fun otherPaymentTypesHaveNoAccountLevelLimit() {
        assertNull(dto.getDailyLimitType("internal_transfer", DailyLimitLevel.ACCOUNT_LEVEL))
    }
}
