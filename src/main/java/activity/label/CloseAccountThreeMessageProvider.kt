/*
 * Returns the shared close-account title for an MFA prompt from string resources; null or non-null
 * details give the same text.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import au.com.valrevan.repository.mfa.model.CloseAccountDetails

class CloseAccountThreeMessageProvider(override val context: Context) : MfaMessageProvider<CloseAccountDetails?> {

    override fun getTitle(extra: CloseAccountDetails?): String {
        return resources.getString(StringIds.closeAccountTitle)
    }
}
