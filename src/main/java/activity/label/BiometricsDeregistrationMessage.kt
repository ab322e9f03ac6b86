/*
 * Titles biometrics deregistration requests with the fixed StringIds.t string; getTitle narrows
 * the return to String and ignores the payload.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.mfa.model.threefa.BiometricsDeregistrationRequestPayload

class BiometricsDeregistrationMessage(override val context: Context) : MfaMessageProvider<BiometricsDeregistrationRequestPayload> {

    override fun getTitle(extra: BiometricsDeregistrationRequestPayload): String {
        return resources.getString(StringIds.t)
    }
}
