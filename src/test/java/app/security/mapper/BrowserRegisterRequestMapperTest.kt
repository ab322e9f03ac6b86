/*
 * Checks how BrowserRegisterRequestMapper fills the domain details from its DTO, above all how it
 * splits the location text into an address and coordinates.
 */
package app.security.mapper

import com.valrevan.service.api.mfa.model.securitysettings.BrowserRegisterRequestDetailsDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class BrowserRegisterRequestMapperTest {

    @Test
    fun locationFillsAddressAndCoordinates() {
        // The location is comma-separated key=value pairs. The city SYDNEY is expected back as
        // "Sydney", and lat and long as doubles.
        val dto = BrowserRegisterRequestDetailsDto(
            browserType = "Chrome",
            fingerprint = "fp",
            timestamp = 1L,
            location = "city=SYDNEY,lat=-33.87,long=151.21"
        )

        val details = BrowserRegisterRequestMapper().toDomain(dto)

        assertEquals("Chrome", details.browserType)
        assertEquals("Sydney", details.address)
        assertEquals(-33.87, details.lat!!, 0.0)
        assertEquals(151.21, details.long!!, 0.0)
    }

    @Test
    fun missingLocationLeavesAddressAndCoordinatesEmpty() {
        // With only a fingerprint set, the missing location leaves all three derived fields null.
        val details = BrowserRegisterRequestMapper().toDomain(BrowserRegisterRequestDetailsDto(fingerprint = "fp"))

        assertEquals("fp", details.fingerprint)
        assertNull(details.address)
        assertNull(details.lat)
        assertNull(details.long)
    }
}
