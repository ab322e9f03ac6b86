/*
 * Returns the deactivate-devices title for an MFA prompt from string resources; the request is
 * ignored, so any request or null gives one title.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.devicemanagement.model.DeactivateDevicesRequestDto

class DeactivateDevicesMessageProvider(override val context: Context) : MfaMessageProvider<DeactivateDevicesRequestDto?> {

    override fun getTitle(extra: DeactivateDevicesRequestDto?): String {
        return resources.getString(StringIds.deactivateDevicesTitle)
    }
}
