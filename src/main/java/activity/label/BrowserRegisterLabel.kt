/*
 * Gives browser-registration MFA requests one fixed description as their title.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import au.com.valrevan.repository.mfa.model.BrowserRegisterRequestDetails

class BrowserRegisterLabel(
    override val context: Context,
    private val isAdvisorOnline: Boolean,
    private val isBrokerPortal: Boolean,
    private val isWrapClientPortal: Boolean,
    private val isWrapTPA: Boolean
) : MfaMessageProvider<BrowserRegisterRequestDetails> {
    /**
     * Returns the same string for every request. Neither the details nor the four portal flags
     * affect it.
     */
    override fun getTitle(extra: BrowserRegisterRequestDetails): String =
        resources.getString(StringIds.browserRegisterDescription)
}
