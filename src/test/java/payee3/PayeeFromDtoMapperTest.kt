/*
 * Checks that PayeeFromDtoMapper.toPayee turns the BSB 062-000 into 062000 and keeps the account
 * number as given.
 */
package payee3

import com.valrevan.service.api.payee.model.PayeeDto
import org.junit.Assert.assertEquals
import org.junit.Test

class PayeeFromDtoMapperTest {

    @Test
    fun toPayeeStripsTheDashesFromTheBsb() {
        val payee = PayeeFromDtoMapper().toPayee(PayeeDto(bsb = "062-000", accountNumber = "12345678"))

        assertEquals("062000", payee.bsb)
        assertEquals("12345678", payee.accountNumber)
    }
}
