/*
 * Maps one fully populated PayIdDto, then checks PayIdMapper's field routing, its defaults for
 * absent flags and the order of its status check.
 */
package app.npp.mapper

import app.errors8.MessageException
import au.com.valrevan.repository.npp.model.PayIdFlags
import com.valrevan.service.api.npp.model.PayIdDto
import com.valrevan.service.api.npp.model.PayIdFlagsDto
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test

class PayIdMapperTest {

    private val mapper = PayIdMapper()

    /**
     * canTransfer is null so the default for an absent flag is exercised next to an explicit
     * false.
     */
    private val complete = PayIdDto(
        encryptedPayId = "enc-1",
        id = "jo@example.com",
        type = "EMAL",
        status = "ACTIVE",
        statusDescription = "Active",
        flags = PayIdFlagsDto(canClose = false, canTransfer = null)
    )

    @Test
    fun mapsIdsStatusAndFillsMissingFlagsWithTrue() {
        val payId = mapper.toPayId(complete)

        // The DTO's encryptedPayId becomes the PayId's id, while the DTO's id becomes payId.
        assertEquals("enc-1", payId.id)
        assertEquals("jo@example.com", payId.payId)
        assertEquals("ACTIVE", payId.status.status)
        // An explicit false is kept, and a null flag becomes true.
        assertEquals(PayIdFlags(canClose = false, canTransfer = true), payId.flags)
    }

    @Test
    fun blankStatusIsRefusedBeforeOtherMissingFields() {
        try {
            // Status is blank and id is null together; the message names status, so a blank status
            // counts as null and is checked first.
            mapper.toPayId(complete.copy(status = " ", id = null))
            // fail throws an AssertionError, which the catch below does not take, so a call that
            // returns normally fails the test.
            fail("expected MessageException")
        } catch (e: MessageException) {
            assertEquals("payId status can not be null", e.message)
        }
    }
}
