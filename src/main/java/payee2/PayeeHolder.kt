package payee2

import androidx.lifecycle.ViewModel
import au.com.valrevan.repository.payment.model.Payee

/**
 * The payees and billers screen's view model: it keeps the payee last saved in the editor, so the
 * list can highlight it when it shows again, and forgets it once highlighted.
 */
class PayeeHolder : ViewModel() {

    private var lastEditedPayee: Payee? = null

    fun setLastEditedPayee(payee: Payee) {
        lastEditedPayee = payee
    }

    fun getLastEditedPayee(): Payee? = lastEditedPayee

    fun clearLastEditedPayee() {
        lastEditedPayee = null
    }
}
