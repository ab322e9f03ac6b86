/*
 * Labels account closure requests with the fixed StringIds.z string, overriding the base title
 * without reading the closure dto.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.mfa.model.payment.MfaBbCloseAccountDto

class BbCloseAccountMessage(context: Context) : BaseActivityLabel<MfaBbCloseAccountDto>(context) {

    override fun getTitle(extra: MfaBbCloseAccountDto): String {
        return resources.getString(StringIds.z)
    }
}
