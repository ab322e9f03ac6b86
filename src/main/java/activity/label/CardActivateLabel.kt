/*
 * Supplies the fixed card-activation description as the MFA title.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.card.model.MfaCardActivateDetailsDto

class CardActivateLabel(
    override val context: Context
) : MfaMessageProvider<MfaCardActivateDetailsDto> {
    /**
     * The card details passed in are not read.
     */
    override fun getTitle(extra: MfaCardActivateDetailsDto): String = resources.getString(StringIds.cardActivateDescription)
}
