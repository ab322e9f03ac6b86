package app.address

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The business eligibility check's server error codes, looked up by the code the server sends. */
class BusinessErrorCodeTest {

    @Test
    fun aCodeFindsItsErrorScreenEvenWhereTheNamesDifferAndAnUnknownCodeFindsNone() {
        assertEquals(BusinessErrorCode.TRUST_FLAG, BusinessErrorCode.findByErrorCode("TRUST_FLAG"))
        assertEquals(
            BusinessErrorCode.ERROR_CODE_UNACCOUNTED_SHARES,
            BusinessErrorCode.findByErrorCode("UNACCOUNTED_SHARES")
        )
        assertNull(BusinessErrorCode.findByErrorCode("ERROR_CODE_UNACCOUNTED_SHARES"))
        assertNull(BusinessErrorCode.findByErrorCode(null))
    }
}
