/*
 * Applies BaseActivityLabel to bank cheque dtos, adding no members of its own.
 */
package activity.label

import android.content.Context
import com.valrevan.service.api.mfa.model.payment.MfaBbBankChequeDto

class BankChequeMessage(context: Context) : BaseActivityLabel<MfaBbBankChequeDto>(context)
