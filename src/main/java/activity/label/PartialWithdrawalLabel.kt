/*
 * Gives partial withdrawal MFA activities their own fixed description in place of the base class's
 * generic payment description.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.mfa.model.payment.MfaBbTdPartialWithdrawalDto

class PartialWithdrawalLabel(context: Context) : BaseActivityLabel<MfaBbTdPartialWithdrawalDto>(context) {
    /**
     * The withdrawal details passed in are not read.
     */
    override fun getTitle(extra: MfaBbTdPartialWithdrawalDto): String = resources.getString(StringIds.partialWithdrawalDescription)
}
