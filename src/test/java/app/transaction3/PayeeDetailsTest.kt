/*
 * Tests the toPayeeDetails extension on Transaction: which fields fill the payee details, which
 * take precedence, and when the result is null. The helper makes a bare transaction, and each test
 * fills in fields through apply.
 */
package app.transaction3

import au.com.valrevan.repository.transaction.model.Transaction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.math.BigDecimal

class PayeeDetailsTest {

    private fun transaction() = Transaction("t1", "a1", "2024-01-01", BigDecimal.TEN)

    @Test
    fun toAccountDetailsWinOverBpayDetails() {
        // Both a BSB with an account number and BPAY biller fields are set. The account fields
        // win, and code stays null.
        val details = transaction().apply {
            toAccountBsb = "062000"
            toAccountNumber = "12345678"
            transferType = "bpay"
            payeeBillerCode = "1234"
            payeeCrn = "999"
        }.toPayeeDetails()!!

        assertEquals("062000", details.bsb)
        assertEquals("12345678", details.accountNumber)
        assertNull(details.code)
    }

    @Test
    fun bpayPaymentGivesBillerCodeAndReference() {
        // With only BPAY fields, the biller code becomes code and the CRN becomes the reference
        // number.
        val details = transaction().apply {
            transferType = "bpay"
            payeeBillerCode = "1234"
            payeeCrn = "999"
        }.toPayeeDetails()!!

        assertEquals("1234", details.code)
        assertEquals("999", details.referenceNumber)
    }

    @Test
    fun incompleteDetailsGiveNothing() {
        // A payee BSB alone on a funds transfer is not enough, so the result is null.
        assertNull(transaction().apply { transferType = "funds_transfer"; payeeBsb = "062000" }.toPayeeDetails())
    }
}
