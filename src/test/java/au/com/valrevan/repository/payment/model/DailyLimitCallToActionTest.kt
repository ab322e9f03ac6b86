/*
 * Checks makeDailyLimitCallToAction, which chooses between CallUs, ActivateAuthenticatorApp and
 * NoAction from a payment amount and a DailyLimitDto. The helpers build limits from a total and a
 * utilised amount in AUD, and a DTO whose risk threshold defaults to 300. Each call defaults to an
 * unscheduled npp payment at MAC level, so each test overrides only what its case needs.
 */
package au.com.valrevan.repository.payment.model

import com.valrevan.service.api.payment.model.DailyLimitAmount
import com.valrevan.service.api.payment.model.DailyLimitDto
import com.valrevan.service.api.payment.model.DailyLimitLevel
import com.valrevan.service.api.payment.model.DailyLimitType
import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigDecimal

class DailyLimitCallToActionTest {

    /**
     * A null value gives an amount with no figure, which models the unlimited and missing cases.
     */
    private fun amount(value: Long?, unlimited: Boolean? = false) =
        DailyLimitAmount(value?.let { BigDecimal.valueOf(it) }, "AUD", unlimited)

    /**
     * The utilised amount is always a limited AUD amount, and the third field is left null.
     */
    private fun limit(total: DailyLimitAmount?, utilised: Long?) =
        DailyLimitType(total, amount(utilised), null)

    private fun dto(
        userLimit: DailyLimitType? = null,
        fundsTransferLimit: DailyLimitType? = null,
        risk: Long? = 300
    ) = DailyLimitDto(userLimit, fundsTransferLimit, null, null, amount(risk), null)

    private fun make(
        dto: DailyLimitDto,
        amount: Long,
        paymentType: String = "npp",
        level: DailyLimitLevel = DailyLimitLevel.MAC_LEVEL,
        isScheduled: Boolean = false
    ) = DailyLimitCallToAction.makeDailyLimitCallToAction(level, BigDecimal.valueOf(amount), paymentType, dto, isScheduled)

    @Test
    fun amountOverTheTotalWithUtilisedAsksToCallUs() {
        // 500 utilised plus 600 is 1100, over the 1000 total, so CallUs carries that total, the
        // MAC level and true.
        val result = make(dto(userLimit = limit(amount(1000), 500)), 600)
        assertEquals(DailyLimitCallToAction.CallUs(BigDecimal.valueOf(1000), DailyLimitLevel.MAC_LEVEL, true), result)
    }

    @Test
    fun scheduledPaymentIgnoresTodaysUtilisedAmount() {
        // Because the payment is scheduled, only the 600 is counted. That is within 1000 and under
        // the raised risk threshold of 700, so no action is needed.
        val result = make(dto(userLimit = limit(amount(1000), 500), risk = 700), 600, isScheduled = true)
        assertEquals(DailyLimitCallToAction.NoAction, result)
    }

    @Test
    fun amountOverTheRiskThresholdAsksToActivateTheAuthenticator() {
        // 100 utilised plus 250 is 350. That is within the 1000 total but over the 300 risk
        // threshold, so the result asks to activate the authenticator and carries 300.
        val result = make(dto(userLimit = limit(amount(1000), 100)), 250)
        assertEquals(DailyLimitCallToAction.ActivateAuthenticatorApp(BigDecimal.valueOf(300)), result)
    }

    @Test
    fun unlimitedOrZeroTotalNeedsNoAction() {
        // An unlimited total, or a total of 0, gives NoAction even for 5000.
        assertEquals(DailyLimitCallToAction.NoAction, make(dto(userLimit = limit(amount(null, unlimited = true), 900)), 5000))
        assertEquals(DailyLimitCallToAction.NoAction, make(dto(userLimit = limit(amount(0), 900)), 5000))
    }

    @Test
    fun missingUtilisedAmountNeedsNoAction() {
        // Without a utilised figure there is nothing to add the amount to, and the result is
        // NoAction.
        assertEquals(DailyLimitCallToAction.NoAction, make(dto(userLimit = limit(amount(1000), null)), 5000))
    }

    @Test
    fun internalTransferHasNoMacLevelLimit() {
        // internal_transfer gives NoAction at MAC level, even with numbers that would otherwise
        // exceed the total.
        assertEquals(
            DailyLimitCallToAction.NoAction,
            make(dto(userLimit = limit(amount(1000), 900)), 5000, paymentType = "internal_transfer")
        )
    }

    @Test
    fun accountLevelUsesTheFundsTransferLimitAndMarksAnAmountOverTotal() {
        // At account level the funds transfer limit decides: 200 plus 1200 passes its 1000 total,
        // and the much larger user limit plays no part. The flag is false here, where the amount
        // alone is over the total, unlike the true in the first test.
        val result = make(
            dto(userLimit = limit(amount(100_000), 0), fundsTransferLimit = limit(amount(1000), 200)),
            1200,
            paymentType = "funds_transfer",
            level = DailyLimitLevel.ACCOUNT_LEVEL
        )
        assertEquals(DailyLimitCallToAction.CallUs(BigDecimal.valueOf(1000), DailyLimitLevel.ACCOUNT_LEVEL, false), result)
    }
}
