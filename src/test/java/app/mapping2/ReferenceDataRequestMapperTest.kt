/*
 * Checks that ReferenceDataRequestMapper.map turns one reference data request into a payload
 * holding exactly one entry, with the list name and groups copied across.
 */
package app.mapping2

import au.com.valrevan.repository.bos.model.ReferenceDataRequest
import org.junit.Assert.assertEquals
import org.junit.Test

class ReferenceDataRequestMapperTest {

    @Test
    fun oneRequestBecomesOnePayloadEntry() {
        val dto = ReferenceDataRequestMapper().map(ReferenceDataRequest("COUNTRY", listOf("AU")))

        assertEquals(1, dto.referenceDataPayLoad.size)
        assertEquals("COUNTRY", dto.referenceDataPayLoad[0].listName)
        assertEquals(listOf("AU"), dto.referenceDataPayLoad[0].groups)
    }
}
