/*
 * Returns the constant StringIds.T string as the title for PIN setting requests; the card dto is
 * never read.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.card.model.MfaCardSetPinDetailsDto

class CardSetPinMessage(override val context: Context) : MfaMessageProvider<MfaCardSetPinDetailsDto> {

    override fun getTitle(extra: MfaCardSetPinDetailsDto): String {
        return resources.getString(StringIds.T)
    }
}
