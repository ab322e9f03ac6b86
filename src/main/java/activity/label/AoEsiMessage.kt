/*
 * Gives a constant MFA title from string resource StringIds.N; the dto argument has no effect on
 * it.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoEsiDto

class AoEsiMessage(override val context: Context) : MfaMessageProvider<MfaAoEsiDto> {
    override fun getTitle(extra: MfaAoEsiDto): CharSequence {
        return resources.getString(StringIds.N)
    }

}
