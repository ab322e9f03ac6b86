/*
 * Supplies the title for one MFA request type by loading a single fixed string resource; the
 * passed dto is never read.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoAccountIncomeRedirectionDto

class AoAccountIncomeRedirectionMessage(override val context: Context) :
    MfaMessageProvider<MfaAoAccountIncomeRedirectionDto> {
    override fun getTitle(extra: MfaAoAccountIncomeRedirectionDto): CharSequence {
        return resources.getString(StringIds.w)
    }
}
