/*
 * Checks how MboPayee reads its raw payeeType and status strings into enums and yes/no helpers.
 * Matching ignores case and surrounding spaces, while an unknown or absent value gives null or
 * false.
 */
package au.com.valrevan.mbo.repository.payee.model

import au.com.valrevan.mbo.service.api.payee.model.MboPayeeDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class MboPayeeTest {

    @Test
    fun typeAndStatusAreReadIgnoringCaseAndSpaces() {
        // The padded, mixed-case " Bank_Account " still maps to BANK_ACCOUNT. The lowercase
        // "modified" counts as modified, and so as not new.
        val payee = MboPayee(payeeType = " Bank_Account ", status = "modified")

        assertEquals(MboPayeeDto.PayeeType.BANK_ACCOUNT, payee.getPayeeTypeEnum())
        assertTrue(payee.isBankAccount())
        assertFalse(payee.isBpayBiller())
        assertTrue(payee.isModified())
        assertFalse(payee.isNew())
    }

    @Test
    fun bpayBillerThatIsNew() {
        val payee = MboPayee(payeeType = "bpay_biller", status = "CREATED")

        assertTrue(payee.isBpayBiller())
        assertTrue(payee.isNew())
    }

    @Test
    fun unknownOrMissingValuesGiveNoTypeOrStatus() {
        // "card" and "DELETED" match no known value. A default MboPayee with no values is neither
        // a bank account nor new.
        val payee = MboPayee(payeeType = "card", status = "DELETED")

        assertNull(payee.getPayeeTypeEnum())
        assertNull(payee.getPayeeStatus())
        assertFalse(MboPayee().isBankAccount())
        assertFalse(MboPayee().isNew())
    }
}
