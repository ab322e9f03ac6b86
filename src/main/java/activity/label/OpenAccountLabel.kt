/*
 * Replaces the base class's generic payment description with the open-account description for
 * open-account MFA activities.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.mfa.model.payment.MfaBbOpenAccountDto

class OpenAccountLabel(context: Context) : BaseActivityLabel<MfaBbOpenAccountDto>(context) {
    /**
     * Returns the same string for every activity.
     */
    override fun getTitle(extra: MfaBbOpenAccountDto): String = resources.getString(StringIds.openAccountDescription)
}
