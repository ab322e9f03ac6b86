/*
 * Returns the shared StringIds.R string as the MFA title for every pension dto, since the argument
 * is not read.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoPensionDto

class AoPensionMessage(override val context: Context) : MfaMessageProvider<MfaAoPensionDto> {
    override fun getTitle(extra: MfaAoPensionDto): CharSequence {
        return resources.getString(StringIds.R)
    }

}
