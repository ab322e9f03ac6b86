/*
 * Applies BaseActivityLabel to file payment dtos with no overrides or extra members.
 */
package activity.label

import android.content.Context
import com.valrevan.service.api.mfa.model.payment.MfaBbFilePaymentDto

class BbFilePaymentMessage(context: Context) : BaseActivityLabel<MfaBbFilePaymentDto>(context)
