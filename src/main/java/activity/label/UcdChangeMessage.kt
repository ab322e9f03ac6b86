/*
 * Picks a contact-details change title from the first set field, or a default title.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.user.model.UcdDto

class UcdChangeMessage(override val context: Context) : MfaMessageProvider<UcdDto?> {

    override fun getTitle(ucdDto: UcdDto?): String {
        ucdDto?.run {
            // Order decides ties: a dto with both newPhoneNumber and newEmail set gets
            // StringIds.a0.
            when {
                newPhoneNumber != null -> resources.getString(StringIds.a0)
                residentialAddress?.address != null -> resources.getString(StringIds.Y)
                mailingAddress?.address != null -> resources.getString(StringIds.Z)
                consentRequest != null -> resources.getString(StringIds.b0)
                newEmail != null -> resources.getString(StringIds.X)
                else -> null
            }
        }.also {
            // Null ucdDto or no match falls back to StringIds.W.
            return it ?: resources.getString(StringIds.W)
        }
    }
}
