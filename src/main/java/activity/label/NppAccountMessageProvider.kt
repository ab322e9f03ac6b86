/*
 * Returns the Npp account title for an MFA prompt from string resources; the account argument is
 * never read.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.npp.model.NppAccountDto

class NppAccountMessageProvider(override val context: Context) : MfaMessageProvider<NppAccountDto?> {

    override fun getTitle(extra: NppAccountDto?): String {
        return resources.getString(StringIds.nppAccountTitle)
    }
}
