/*
 * Returns the same verify-device title as MfaVerifyDeviceMessageProvider for the V3 activity
 * details; the details, null or not, never change the result.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.mfa.model.device.MfaVerifyDeviceV3ActivityDetailsDto

class MfaVerifyDeviceV3MessageProvider(override val context: Context) : MfaMessageProvider<MfaVerifyDeviceV3ActivityDetailsDto?> {

    override fun getTitle(extra: MfaVerifyDeviceV3ActivityDetailsDto?): String {
        return resources.getString(StringIds.verifyDeviceTitle)
    }
}
