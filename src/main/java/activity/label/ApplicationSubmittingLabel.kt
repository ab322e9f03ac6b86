/*
 * Builds the application-submitting MFA title by inserting a product name string chosen by a
 * subclass into the shared application description format.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.mfa.model.payment.MfaApplicationSubmittingActivityDetailsWrapperDto

abstract class ApplicationSubmittingLabel(private val appContext: Context) : MfaMessageProvider<MfaApplicationSubmittingActivityDetailsWrapperDto> {
    /**
     * The details passed in are ignored. The title depends only on resourceId, which is resolved
     * before it is formatted in.
     */
    override fun getTitle(extra: MfaApplicationSubmittingActivityDetailsWrapperDto): String =
        resources.getString(StringIds.applicationDescriptionFormat, resources.getString(resourceId))

    /** String resource of the product name inserted into the description. */
    protected abstract val resourceId: Int
}
