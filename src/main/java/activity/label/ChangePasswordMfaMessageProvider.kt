/*
 * Returns the change-password title for an MFA prompt from string resources; the details argument
 * is never read, so null gives the same result.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.user.model.ChangePasswordMfaDetailsDto

class ChangePasswordMfaMessageProvider(override val context: Context) : MfaMessageProvider<ChangePasswordMfaDetailsDto?> {

    override fun getTitle(extra: ChangePasswordMfaDetailsDto?): String {
        return resources.getString(StringIds.changePasswordTitle)
    }
}
