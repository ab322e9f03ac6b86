/*
 * Supplies the fixed payee description as the MFA title for payee activities.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.payee.model.BbPayeeDto

class PayeeLabel(
    override val context: Context
) : MfaMessageProvider<BbPayeeDto> {
    /**
     * The payee passed in is not read.
     */
    override fun getTitle(extra: BbPayeeDto): String  =
        resources.getString(StringIds.payeeDescription)
}
