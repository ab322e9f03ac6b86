/*
 * Returns the fixed payee title for an MFA prompt from string resources; the payee argument, null
 * included, is ignored.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.payee.model.BbPayeeDto

class BbPayeeMessageProvider(override val context: Context) : MfaMessageProvider<BbPayeeDto?> {

    override fun getTitle(extra: BbPayeeDto?): String {
        return resources.getString(StringIds.bbPayeeTitle)
    }
}
