/*
 * Returns the fixed card-activation title for an MFA prompt from string resources; the request
 * argument, null or not, is never read.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.card.model.ActivateCardV2RequestDto

class ActivateCardMessageProvider(override val context: Context) : MfaMessageProvider<ActivateCardV2RequestDto?> {

    override fun getTitle(extra: ActivateCardV2RequestDto?): String {
        return resources.getString(StringIds.activateCardTitle)
    }
}
