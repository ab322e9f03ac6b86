/*
 * Titles term deposit opening requests with the constant StringIds.U string, read from context
 * resources; the wrapper dto does not affect it.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.mfa.model.payment.MfaTermDepositAccountOpeningActivityDetailsWrapperDto

class TermDepositAccountOpeningMessage(override val context: Context,
                                       private val macId: String) : MfaMessageProvider<MfaTermDepositAccountOpeningActivityDetailsWrapperDto> {

    override fun getTitle(extra: MfaTermDepositAccountOpeningActivityDetailsWrapperDto): String = resources.getString(StringIds.U)
}
