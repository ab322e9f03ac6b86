/*
 * Checks how AlertMapper reads an alert's info and body, including which of the two supplies the
 * resource id and how the card type string is matched.
 */
package syretix

import au.com.valrevan.repository.notification.model.Alert
import com.valrevan.service.api.gcm.model.AlertBodyDto
import com.valrevan.service.api.gcm.model.AlertDto
import com.valrevan.service.api.gcm.model.AlertInfoDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AlertMapperTest {

    /**
     * Only the resource id and card type vary; the fixed 7 is what timeToLive must carry, and the
     * first argument becomes applicationId.
     */
    private fun body(resourceId: String?, cardType: String?) = AlertBodyDto(
        "body-1", cardType, "062000", "1234", resourceId, "Sam", "mfa-1", "2024-01-01", 7, "mac-1",
        null, null, "Heading", "Description", null, null
    )

    private fun dto(category: String?, body: AlertBodyDto?) =
        AlertDto("a1", "text", false, 1L, 2L, AlertInfoDto("info-1", "type-1", category), body)

    @Test
    fun mapsInfoAndBodyFields() {
        val alert = AlertMapper().toAlert(dto("other", body("res-1", "credit")))
        assertEquals("info-1", alert.objectId)
        assertEquals("type-1", alert.objectType)
        assertEquals(7, alert.timeToLive)
        assertEquals("body-1", alert.applicationId)
        assertEquals("Description", alert.description)
        assertEquals(Alert.AlertCardType.CREDIT_CARD, alert.cardType)
    }

    @Test
    fun listedCategoriesTakeResourceIdFromInfo() {
        // For td_new_maturity_client the resource id is taken from the info's id, while any other
        // category, and a null one, keeps the body's resource id.
        assertEquals("info-1", AlertMapper().toAlert(dto("td_new_maturity_client", body("res-1", null))).resourceId)
        assertEquals("res-1", AlertMapper().toAlert(dto("other", body("res-1", null))).resourceId)
        assertEquals("res-1", AlertMapper().toAlert(dto(null, body("res-1", null))).resourceId)
    }

    @Test
    fun unknownCardTypeMapsToNull() {
        // Card type matching is case-sensitive: "DEBIT" maps to null while "debit" maps to
        // DEBIT_CARD.
        assertNull(AlertMapper().toAlert(dto(null, body(null, "DEBIT"))).cardType)
        assertEquals(Alert.AlertCardType.DEBIT_CARD, AlertMapper().toAlert(dto(null, body(null, "debit"))).cardType)
    }
}
