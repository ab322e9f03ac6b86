/*
 * Builds a contact-us message for direct debit financial assistance, including the facility id
 * read from saved state.
 */
package app.assistance.injection

import androidx.lifecycle.SavedStateHandle
import app.analytics4.ScreenName
import app.util3.RxViewModel

class DirectDebitViewModel(private val savedStateHandle: SavedStateHandle) : RxViewModel() {
    private var facilityId = savedStateHandle.get<String>("facility_id")

    fun getContactMessage(): String {
        val msg = "Reason: FA_IN_PLACE_DIRECT_DEBIT\r\nScreen: ${ScreenName.MANAGE_DIRECT_DEBITS_FINANCIAL_ASSISTANCE_CONTACT_US.label}\r\n" + "FAC:" + facilityId
        // The message is capped at its first 255 characters. If "facility_id" is absent, the
        // concatenation appends the text "null".
        return msg.take(255)
    }
}
