/*
 * Returns the fixed StringIds.f0 string as the title for security preference updates; the dto's
 * fields are not read.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.securitysettings.model.SecurityPreferenceUpdateDto

class SecurityPreferenceUpdateMessage(override val context: Context) :
    MfaMessageProvider<SecurityPreferenceUpdateDto> {

    override fun getTitle(extra: SecurityPreferenceUpdateDto): String =
        resources.getString(StringIds.f0)
}
