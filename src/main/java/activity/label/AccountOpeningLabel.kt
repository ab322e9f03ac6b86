/*
 * Builds the account-opening MFA title by inserting a product name string chosen by a subclass
 * into the shared application description format. Subclasses only supply resourceId.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.mfa.model.payment.MfaAccountOpeningActivityDetailsWrapperDto

abstract class AccountOpeningLabel(
    private val appContext: Context,
    private val mac: String?
) : MfaMessageProvider<MfaAccountOpeningActivityDetailsWrapperDto> {
    /**
     * The details passed in are not read, so only resourceId changes the result.
     */
    override fun getTitle(extra: MfaAccountOpeningActivityDetailsWrapperDto): String =
        resources.getString(StringIds.applicationDescriptionFormat, resources.getString(resourceId))

    /** String resource of the product name inserted into the description. */
    protected abstract val resourceId: Int
}
