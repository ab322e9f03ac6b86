/*
 * Inflates the request-card success layout without a parent and collects its views. The five
 * reminder views and their container are grouped into a nested RemindersBinding, so a screen can
 * handle the reminders as one block. Every view, nested ones included, is looked up by id under
 * the one inflated root.
 */
package app.layout

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import au.com.valrevan.R

/** Typed references to R.layout.fragment_request_card_success: the card's holder and address, the reminders and the button. */
class FragmentRequestCardSuccessBinding private constructor(
    val root: LinearLayout,
    val cardName: TextView,
    val cardAddress: TextView,
    val reminders: RemindersBinding,
    val buttonLayout: LinearLayout,
    val legacyButton: Button
) {
    /** The reminders block: which of them show depends on the replacement reason. */
    class RemindersBinding(
        val root: View,
        val lostOrStolenReminder1: TextView,
        val lostOrStolenReminder2: TextView,
        val lostOrStolenCreditCardReminder: TextView,
        val damagedOrExtendExpiryReminder1: TextView,
        val damagedOrExtendExpiryReminder2: TextView
    )

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentRequestCardSuccessBinding {
            // With a null parent, LayoutInflater ignores the layout_ attributes of the layout's
            // top element until the caller adds the root to a container.
            val root = inflater.inflate(R.layout.fragment_request_card_success, null, false) as LinearLayout
            fun <T : View> v(id: Int): T = root.findViewById(id)
            // RemindersBinding is built inline, so its arguments sit between cardAddress and
            // buttonLayout to match the constructor's order.
            return FragmentRequestCardSuccessBinding(
                root, v(R.id.cardName), v(R.id.cardAddress),
                RemindersBinding(
                    v(R.id.reminders), v(R.id.lostOrStolenReminder1), v(R.id.lostOrStolenReminder2),
                    v(R.id.lostOrStolenCreditCardReminder), v(R.id.damagedOrExtendExpiryReminder1), v(R.id.damagedOrExtendExpiryReminder2)
                ),
                v(R.id.buttonLayout), v(R.id.legacyButton)
            )
        }
    }
}
