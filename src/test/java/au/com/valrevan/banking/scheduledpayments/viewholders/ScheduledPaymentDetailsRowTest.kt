/*
 * Robolectric tests inflate and bind a single ScheduledPaymentDetailsItem outside any list, then
 * read the bound row's views by id. bind creates the holder through the item's own
 * onCreateViewHolder and binds it with an ItemAdapterListener over the listener property. That
 * listener is a ConfirmAttachmentBase whose setAttachmentVisible records its argument in toggled.
 * content builds a transfer between two of the customer's accounts with no payee, so the tests
 * vary only the schedule strings.
 */
package au.com.valrevan.banking.scheduledpayments.viewholders

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.R
import au.com.valrevan.banking.scheduledpayments.item.ScheduledPaymentDetailsItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Product
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import payments.view.base.ConfirmAttachmentBase

/**
 * The scheduled payment's details row, as the review screen lists it: a transfer to the customer's
 * own account shows that account and not a payee, the schedule's lines are joined, a payment with
 * no schedule text is immediate, and the additional details toggle reports the row's state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScheduledPaymentDetailsRowTest {

    private val context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext<Application>(),
        com.google.android.material.R.style.Theme_MaterialComponents_Light
    )
    /**
     * Stays null until the row calls setAttachmentVisible, so a null in the assertion means the
     * toggle never reached the listener.
     */
    private var toggled: Boolean? = null
    /**
     * Passed to ItemAdapterListener as the property reference ::listener, not as its value.
     */
    private var listener: OnItemClickDashboardItem? = object : ConfirmAttachmentBase() {
        override fun setAttachmentVisible(isVisible: Boolean) { toggled = isVisible }
        // Left empty because these rows load no thumbnails.
        override fun loadThumbnail(attachmentId: String, view: View) {}
    }

    private fun bind(content: ScheduledPaymentDetailsItem.Content): View {
        val item = ScheduledPaymentDetailsItem(content)
        // A bare FrameLayout serves as the parent only for inflation and layout params.
        val holder = item.onCreateViewHolder(LayoutInflater.from(context), FrameLayout(context))
        item.onBindViewHolder(holder, ItemAdapterListener(::listener))
        return holder.itemView
    }

    /**
     * payee is null and toAccount is set, which is the case where the row shows the account and
     * hides the payee.
     */
    private fun content(frequency: String?, paying: String?, until: String?) = ScheduledPaymentDetailsItem.Content(
        amount = "$250.00", description = "Savings", fromAccount = Account(id = "a1", nickname = "Everyday", product = Product(productType = "transaction")),
        toAccount = Account(id = "a2", nickname = "Saver", product = Product(productType = "savings")), payee = null,
        paymentFrequency = frequency, payingWhen = paying, arrivingWhen = null, untilWhen = until, paymentType = "Transfer",
        additionalInfoEnabled = true, additionalInfoVisible = false, isFavouritePayeeEnabled = false, delayHint = null,
    )

    @Test
    fun aTransferToAnOwnAccountShowsTheAccountAndItsSchedule() {
        val row = bind(content("Monthly", "Next payment Thu, 05 Mar 2026", "Until further notice"))
        fun text(id: Int) = row.findViewById<TextView>(id).text.toString()

        assertEquals("$250.00", text(R.id.spdAmount))
        assertEquals("Everyday", text(R.id.spdFromName))
        assertEquals("Saver", text(R.id.spdToName))
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.spdToAccount).visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.spdPayee).visibility)
        assertEquals("Monthly\nNext payment Thu, 05 Mar 2026\nUntil further notice", text(R.id.spdWhen))

        row.findViewById<View>(R.id.spdAdditionalInfoToggle).performClick()
        // The click reports false here, and the content was built with additionalInfoVisible =
        // false.
        assertEquals(false, toggled)
    }

    @Test
    fun aPaymentWithNoScheduleIsImmediate() {
        // A blank paying text counts as no schedule, the same as the two nulls, so the row falls
        // back to "Immediate".
        val row = bind(content(null, " ", null))
        assertEquals("Immediate", row.findViewById<TextView>(R.id.spdWhen).text.toString())
    }
}
