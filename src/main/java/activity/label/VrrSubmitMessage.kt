/*
 * Returns the fixed StringIds.e0 string as the VRR submission title; the request object is never
 * read.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import au.com.valrevan.repository.mfa.model.MfaVrrSubmit

class VrrSubmitMessage(override val context: Context) : MfaMessageProvider<MfaVrrSubmit> {

    override fun getTitle(extra: MfaVrrSubmit): String {
        return resources.getString(StringIds.e0)
    }

}
