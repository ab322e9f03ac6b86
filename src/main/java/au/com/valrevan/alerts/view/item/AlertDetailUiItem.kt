/*
 * Holds the fields of an alert detail screen, all nullable and defaulting to null.
 */
package au.com.valrevan.alerts.view.item

import app.model.Content
import com.valrevan.service.api.gcm.model.AlertLinkDto

data class AlertDetailUiItem(
    val id: String? = null,
    val heading: String? = null,
    val bodyComponents: List<Content>? = null,
    val createdDate: String? = null,
    val heroImage: String? = null,
    val positiveActionName: String? = null,
    val negativeActionName: String? = null,
    val alertLinks: List<AlertLinkDto>? = null
) {
    /**
     * Either label being non-null is enough, so a default-constructed instance reports false.
     */
    val hasActions get() = (positiveActionName != null) || (negativeActionName != null)
}
