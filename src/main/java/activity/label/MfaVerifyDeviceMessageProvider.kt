/*
 * Returns the verify-device title for an MFA prompt from string resources; the V3 provider uses
 * the same resource, and the details argument is ignored.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.mfa.model.device.MfaVerifyDeviceActivityDetailsDto

class MfaVerifyDeviceMessageProvider(override val context: Context) : MfaMessageProvider<MfaVerifyDeviceActivityDetailsDto?> {

    override fun getTitle(extra: MfaVerifyDeviceActivityDetailsDto?): String {
        return resources.getString(StringIds.verifyDeviceTitle)
    }
}
