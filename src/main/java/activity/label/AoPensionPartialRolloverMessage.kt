/*
 * Supplies a fixed MFA title from StringIds.R, the same text other providers here return; the
 * rollover dto is not read.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoPensionPartialRolloverDto

class AoPensionPartialRolloverMessage(override val context: Context) :
    MfaMessageProvider<MfaAoPensionPartialRolloverDto> {
    override fun getTitle(extra: MfaAoPensionPartialRolloverDto): CharSequence {
        return resources.getString(StringIds.R)
    }
}
