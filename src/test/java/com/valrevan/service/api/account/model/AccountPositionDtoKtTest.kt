/*
 * Tests how AccountPositionDto turns a PositionAmountDto, an amount with a cr or dr code, into a
 * signed BigDecimal. A dr code, in any letter case, makes the amount negative, and an unknown code
 * keeps the sign. getBalance does not negate for credit_card. getAvailableBalance and
 * getAvailableFunds choose among balance, availableFunds and availableBalance according to the
 * account type.
 */
package com.valrevan.service.api.account.model

import com.valrevan.service.api.account.model.AccountPositionDto.PositionAmountDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.math.BigDecimal

class AccountPositionDtoKtTest {

    private fun amount(value: String, code: String) = PositionAmountDto(BigDecimal(value), code)

    @Test
    fun debitBalanceIsNegativeExceptOnCreditCards() {
        val position = AccountPositionDto(balance = amount("100", "dr"))

        // A dr balance of 100 reads as -100 for savings, while the credit_card call below gets
        // 100.
        assertEquals(BigDecimal("-100"), position.getBalance("savings"))
        assertEquals(BigDecimal("100"), position.getBalance("credit_card"))
    }

    @Test
    fun crDrCodeIsReadIgnoringCaseAndUnknownCodesKeepTheSign() {
        assertEquals(BigDecimal("-5"), AccountPositionDto(limit = amount("5", "DR")).getCreditLimit())
        // The code "xx" is neither cr nor dr, so 5 stays positive.
        assertEquals(BigDecimal("5"), AccountPositionDto(limit = amount("5", "xx")).getCreditLimit())
    }

    @Test
    fun depositTypesReadAvailableFundsAndFallBackToBalance() {
        val position = AccountPositionDto(
            balance = amount("30", "cr"),
            availableFunds = amount("20", "cr"),
            availableBalance = amount("10", "cr")
        )

        // For transaction the result is availableFunds (20); for mortgage it is availableBalance
        // (10).
        assertEquals(BigDecimal("20"), position.getAvailableBalance("transaction"))
        assertEquals(BigDecimal("10"), position.getAvailableBalance("mortgage"))
        // Savings with neither available field set falls back to the balance of 30.
        assertEquals(BigDecimal("30"), AccountPositionDto(balance = amount("30", "cr")).getAvailableBalance("savings"))
    }

    @Test
    fun creditCardAvailableFundsComeFromAvailableBalance() {
        val position = AccountPositionDto(availableFunds = amount("20", "cr"), availableBalance = amount("7", "dr"))

        // For credit_card the dr availableBalance of 7 becomes -7; savings reads availableFunds
        // instead.
        assertEquals(BigDecimal("-7"), position.getAvailableFunds("credit_card"))
        assertEquals(BigDecimal("20"), position.getAvailableFunds("savings"))
        // With nothing set the result is null rather than zero.
        assertNull(AccountPositionDto().getAvailableFunds("savings"))
    }
}
