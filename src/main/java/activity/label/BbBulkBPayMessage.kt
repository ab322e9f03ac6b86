/*
 * Uses BaseActivityLabel unchanged for bulk BPay dtos; it overrides no members.
 */
package activity.label

import android.content.Context
import com.valrevan.service.api.mfa.model.payment.MfaBbBulkBPayDto

class BbBulkBPayMessage(context: Context) : BaseActivityLabel<MfaBbBulkBPayDto>(context) {

    companion object
}
