/*
 * Returns the Esi title for an MFA prompt from string resources; the MfaEsiDto argument is never
 * read.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.mfa.model.esi.MfaEsiDto

class MfaEsiMessageProvider(override val context: Context) : MfaMessageProvider<MfaEsiDto?> {

    override fun getTitle(extra: MfaEsiDto?): String {
        return resources.getString(StringIds.esiTitle)
    }
}
