/*
 * Returns the StringIds.R string as the MFA title on every call, so the rollover dto's contents
 * never change it.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoSuperRolloverDto

class AoSuperRolloverMessage(override val context: Context) : MfaMessageProvider<MfaAoSuperRolloverDto> {
    override fun getTitle(extra: MfaAoSuperRolloverDto): CharSequence {
        return resources.getString(StringIds.R)
    }

}
