/*
 * Checks how PriveTroInfoDto formats the issuer as a BSB and when isBpay is set.
 */
package au.com.valrevan.mbo.service.api.payments.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PriveTroInfoDtoTest {

    @Test
    fun bbanIssuerIsFormattedAsBsb() {
        assertEquals("123-456", PriveTroInfoDto(schemeName = "BBAN", issuer = "123456").getFormattedIssuer())
    }

    @Test
    fun sixCharacterIssuerWithoutSchemeIsFormatted() {
        assertEquals("123-456", PriveTroInfoDto(issuer = "123456").getFormattedIssuer())
    }

    @Test
    fun otherSchemesKeepTheIssuer() {
        val info = PriveTroInfoDto(schemeName = "BPAY", issuer = "123456")

        assertEquals("123456", info.getFormattedIssuer())
        assertTrue(info.isBpay)
        // IBAN does not count as BPAY.
        assertFalse(PriveTroInfoDto(schemeName = "IBAN").isBpay)
    }
}
