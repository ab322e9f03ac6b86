/*
 * Returns the card-credentials title for an MFA prompt from string resources, ignoring the
 * request, so null and non-null give identical text.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.card.model.CardCredentialsRequestDto

class CardCredentialsMessageProvider(override val context: Context) :
        MfaMessageProvider<CardCredentialsRequestDto?> {

    override fun getTitle(extra: CardCredentialsRequestDto?) = resources.getString(StringIds.cardCredentialsTitle)
}
