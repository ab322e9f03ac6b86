/*
 * Returns the client-identity title for an MFA prompt from string resources, typed CharSequence
 * though getString yields a String; the details argument is never read.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.account.model.ClientIdentityVerificationDetailsDto

class ClientIdentityMessageProvider(override val context: Context) : MfaMessageProvider<ClientIdentityVerificationDetailsDto?> {

    override fun getTitle(extra: ClientIdentityVerificationDetailsDto?): CharSequence {
        return resources.getString(StringIds.clientIdentityTitle)
    }
}
