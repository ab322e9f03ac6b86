/*
 * Builds its title by formatting one string resource with another as the argument.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.mfa.model.payment.MfaOpeningAccountSubmittingActivityDetailsWrapperDto

class OpeningAccountSubmittingFormattedMessage(override val context: Context) :
    MfaMessageProvider<MfaOpeningAccountSubmittingActivityDetailsWrapperDto> {
    override fun getTitle(extra: MfaOpeningAccountSubmittingActivityDetailsWrapperDto): String {
        // Fills StringIds.u with the StringIds.M0 text, which ResourceTitleMessage also uses;
        // extra is not read.
        return resources.getString(
            StringIds.u, resources.getString(
                StringIds.M0
            )
        )
    }
}
