/*
 * Titles opening submission requests with the fixed StringIds.P string, shared with
 * OffsetAccountOpeningMessage, and ignores the wrapper dto entirely.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.mfa.model.payment.MfaOpeningAccountSubmittingActivityDetailsWrapperDto

class OpeningAccountSubmittingMessage(override val context: Context) :
    MfaMessageProvider<MfaOpeningAccountSubmittingActivityDetailsWrapperDto> {

    override fun getTitle(extra: MfaOpeningAccountSubmittingActivityDetailsWrapperDto): String =
        resources.getString(StringIds.P)
}
