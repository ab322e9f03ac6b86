package activity.label

import android.content.Context
import com.valrevan.service.api.mfa.model.payment.MfaBbIttPaymentDto

/**
 * No getTitle override, so it uses the generic payment description.
 */
class IttPaymentLabel(context: Context) : BaseActivityLabel<MfaBbIttPaymentDto>(context) {
}
