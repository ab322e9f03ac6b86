/*
 * Builds the MFA purchase title: a known product value is formatted as dollars into the styled
 * purchase title, and a null request, null value or failed format gives the default purchase title
 * instead.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import app.util3.toDollarString
import com.valrevan.service.api.marketplace.model.PurchaseRequestDto

class PurchaseMessageProvider(override val context: Context) :
    MfaMessageProvider<PurchaseRequestDto?> {

    override fun getTitle(extra: PurchaseRequestDto?): CharSequence {
        extra?.productValue?.let {
            val value = resources.getString(StringIds.purchaseTitle).formatStyled(
                context,
                MfaTitleType.MFA_TITLE_DECLINE,
                emptyList(),
                it.toDollarString()
            )
            // formatStyled can return null, in which case control falls through to the default
            // title below.
            if(value != null) {
                return value
            }
        }
        return resources.getString(StringIds.purchaseDefaultTitle)
    }

}
