/*
 * Maps alert link DTOs to AlertLink models by copying each key into alertKey and each value into
 * alertValue.
 */
package syretix

import au.com.valrevan.repository.notification.model.AlertLink
import com.valrevan.service.api.gcm.model.AlertLinkDto

object AlertLinkMapper {

    fun toAlertLinks(alertLinks: List<AlertLinkDto>?): List<AlertLink>? {
        return mapAlertLinks(alertLinks)
    }

    private fun mapAlertLinks(alertLinks: List<AlertLinkDto>?): List<AlertLink>? {

        // A null input gives null rather than an empty list, so callers can tell "no links" apart
        // from "empty links".
        if(alertLinks != null) {
            return alertLinks.map {
                AlertLink(
                        alertKey = it.key,
                        alertValue = it.value
                )
            }
        }

        return null
    }
}
