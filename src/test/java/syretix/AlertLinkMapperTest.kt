/*
 * Checks that AlertLinkMapper turns each link into an AlertLink with the same key and value,
 * keeping their order, and passes a null list through as null.
 */
package syretix

import au.com.valrevan.repository.notification.model.AlertLink
import com.valrevan.service.api.gcm.model.AlertLinkDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AlertLinkMapperTest {

    @Test
    fun mapsEachLinkKeyAndValueInOrder() {
        val links = listOf(AlertLinkDto("url", "https://example.com"), AlertLinkDto("label", "Open"))

        assertEquals(
            listOf(AlertLink("url", "https://example.com"), AlertLink("label", "Open")),
            AlertLinkMapper.toAlertLinks(links)
        )
    }

    @Test
    fun noLinksGiveNull() {
        assertNull(AlertLinkMapper.toAlertLinks(null))
    }
}
