/*
 * Returns the joint-approval title for an MFA prompt from string resources; the activity details
 * wrapper, whether null or populated, does not affect the text.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.mfa.model.payment.MfaCmaJointApprovalActivityDetailsWrapperDto

class MfaCmaJointApprovalMessageProvider(override val context: Context) : MfaMessageProvider<MfaCmaJointApprovalActivityDetailsWrapperDto?> {

    override fun getTitle(extra: MfaCmaJointApprovalActivityDetailsWrapperDto?): String {
        return resources.getString(StringIds.jointApprovalTitle)
    }
}
