/*
 * Gives a fixed mandate title through an injected ResourceProvider, and records whether the action
 * is an amendment.
 */
package activity.label

import android.content.Context
import app.resources.StringIds
import app.util3.ResourceProvider
import au.com.valrevan.repository.payto.model.PaymentMandate

class PaymentMandateMessage(override val context: Context,
                            private val isAmend: Boolean,
                            private val stringProvider: ResourceProvider) : MfaMessageProvider<PaymentMandate> {
    /**
     * isAmend is true only when mfaAction equals PAYTO_AUTHENTICATE_AMEND exactly, case included.
     */
    constructor(context: Context,
                mfaAction: String,
                stringProvider: ResourceProvider) : this(context, mfaAction == "PAYTO_AUTHENTICATE_AMEND", stringProvider)

    /**
     * Loads text via stringProvider, not resources.
     */
    override fun getTitle(extra: PaymentMandate): CharSequence {
        return stringProvider.getResourceString(StringIds.Q)
    }
}
