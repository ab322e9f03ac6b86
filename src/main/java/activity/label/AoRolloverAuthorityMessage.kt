/*
 * Loads string resource StringIds.x as the MFA title on each call; no field of the authority dto
 * affects the result.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoRolloverAuthorityDto

class AoRolloverAuthorityMessage(override val context: Context) :
    MfaMessageProvider<MfaAoRolloverAuthorityDto> {
    override fun getTitle(extra: MfaAoRolloverAuthorityDto): CharSequence {
        return resources.getString(StringIds.x)
    }
}
