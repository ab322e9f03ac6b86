/*
 * Applies BaseActivityLabel to group payment dtos, adding nothing of its own.
 */
package activity.label

import android.content.Context
import com.valrevan.service.api.mfa.model.payment.MfaBbGroupPaymentDto

class BbGroupPaymentMessage(context: Context) : BaseActivityLabel<MfaBbGroupPaymentDto>(context)
