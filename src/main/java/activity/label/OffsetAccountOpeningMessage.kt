/*
 * Returns the fixed StringIds.P string as the title, the same text OpeningAccountSubmittingMessage
 * returns; the wrapper dto is not read.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.mfa.model.payment.MfaOffsetAccountOpeningActivityDetailsWrapperDto

class OffsetAccountOpeningMessage(override val context: Context) : MfaMessageProvider<MfaOffsetAccountOpeningActivityDetailsWrapperDto> {

    override fun getTitle(extra: MfaOffsetAccountOpeningActivityDetailsWrapperDto): String = resources.getString(StringIds.P)
}
