/*
 * Labels bulk approval requests with one fixed string; its getTitle override replaces the base
 * class title and ignores extra.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.mfa.model.payment.MfaBbBulkApprovalDto

class BbBulkApprovalMessage(context: Context) : BaseActivityLabel<MfaBbBulkApprovalDto>(context) {

    override fun getTitle(extra: MfaBbBulkApprovalDto): String {
        return resources.getString(StringIds.y)
    }

}
