/*
 * Checks the Payee name properties, whose result depends on paymentType.
 */
package au.com.valrevan.repository.payment.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PayeeTest {

    @Test
    fun bpayWithoutDescriptionUsesTheTitleCasedShortName() {
        val payee = Payee().apply {
            paymentType = "bpay"
            shortName = "ACME WATER"
        }

        // With no description set, the upper-case short name is title-cased.
        assertEquals("Acme Water", payee.effectiveAccountName)
    }

    @Test
    fun fundsTransferNicknameIsSanitisedAndTitleCased() {
        val payee = Payee().apply {
            paymentType = "funds_transfer"
            nickname = "JOHN <SAVINGS>!"
        }

        // The angle brackets and exclamation mark are removed and the words title-cased.
        assertEquals("John Savings", payee.filteredEffectiveNickNameOrAccountName)
    }

    @Test
    fun unknownPaymentTypeHasNoName() {
        val payee = Payee().apply { paymentType = "not_set" }

        // An unrecognised payment type yields null.
        assertNull(payee.effectiveNickNameOrAccountName)
    }
}
