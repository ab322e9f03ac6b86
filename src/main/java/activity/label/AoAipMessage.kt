/*
 * Returns one fixed string resource as the MFA title, whatever the dto holds; several providers
 * share StringIds.R.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoAipDto

class AoAipMessage(override val context: Context) : MfaMessageProvider<MfaAoAipDto> {
    override fun getTitle(extra: MfaAoAipDto): CharSequence {
        return resources.getString(StringIds.R)
    }
}
