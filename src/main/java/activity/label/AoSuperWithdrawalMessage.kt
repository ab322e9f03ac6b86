/*
 * Maps every withdrawal request to the same MFA title, the StringIds.R string, without reading the
 * passed dto.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoSuperWithdrawalDto

class AoSuperWithdrawalMessage(override val context: Context) : MfaMessageProvider<MfaAoSuperWithdrawalDto> {
    override fun getTitle(extra: MfaAoSuperWithdrawalDto): CharSequence {
        return resources.getString(StringIds.R)
    }

}
