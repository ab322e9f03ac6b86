/*
 * Tests scheduled payment display under Robolectric with a plain Application. One test inflates
 * and binds a row item for a payment the user has not yet approved. The others cover the
 * ScheduledPaymentMapper helpers that build a schedule summary and a payment template. The row
 * test binds through ItemAdapterListener with a property reference to listener, so clicking the
 * row's action button reaches showScheduledPayment, which stores the display item in shown.
 */
package app.scheduledpayment

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.R
import au.com.valrevan.banking.scheduledpayments.item.ScheduledPaymentRowItem
import au.com.valrevan.dashboard.view.item.ScheduledPaymentDisplayItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import com.valrevan.service.api.account.model.ScheduledPayment
import com.valrevan.service.api.payment.model.PaymentScheduleDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import payments.view.base.ScheduledPaymentItemBase
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScheduledPaymentRowTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Stays null until showScheduledPayment is called.
     */
    private var shown: ScheduledPaymentDisplayItem? = null
    /**
     * ScheduledPaymentItemBase is subclassed so that the click can be observed; showEmpty does
     * nothing.
     */
    private var listener: OnItemClickDashboardItem? = object : ScheduledPaymentItemBase() {
        override fun showScheduledPayment(scheduledRepayment: ScheduledPaymentDisplayItem) { shown = scheduledRepayment }
        override fun showEmpty() {}
    }

    @Test
    fun aPaymentWaitingForTheUsersApprovalShowsAsARowToReview() {
        val payment = ScheduledPayment(
            paymentDate = "2026-03-05", description = "Rent", toAccountName = "J Smith",
            alreadyAuthedByUser = false, amount = BigDecimal("120.50")
        )
        val display = ScheduledPaymentDisplayItem(scheduledPayment = payment, serverTime = "10:00")
        val item = ScheduledPaymentRowItem(display)
        val holder = item.onCreateViewHolder(LayoutInflater.from(context), FrameLayout(context))
        // ::listener is passed as a property reference rather than as the listener's value.
        item.onBindViewHolder(holder, ItemAdapterListener(::listener))

        fun text(id: Int) = holder.itemView.findViewById<TextView>(id).text.toString()
        // The month abbreviation of paymentDate goes in detailAmount and its two-digit day in
        // detailDate. The payee name, the description and the amount 120.50 shown as -$120.50 fill
        // the note, status and subtitle.
        assertEquals("Mar", text(R.id.detailAmount))
        assertEquals("05", text(R.id.detailDate))
        assertEquals("J Smith", text(R.id.detailNote))
        assertEquals("Rent", text(R.id.detailStatus))
        assertEquals("-$120.50", text(R.id.detailSubtitle))
        // Both the body container and the title are visible for a payment that still needs the
        // user's approval.
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.detailBodyContainer).visibility)
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.detailTitle).visibility)

        holder.itemView.findViewById<View>(R.id.detailActionButton).performClick()
        // assertSame proves that the click passes on the exact display item that was bound, not an
        // equal copy.
        assertSame(display, shown)
    }

    @Test
    fun anNppPaymentHasNoFrequencyOrEndWhileARecurringOneRunsUntilFurtherNotice() {
        val schedule = PaymentScheduleDto(scheduleType = "recurring", frequency = "monthly", nextPaymentDate = "2026-03-05")

        // For funds_transfer, the monthly recurring schedule gives the capitalised frequency
        // Monthly, a next-payment line with weekday, day, month and year, and Until further notice
        // as its end.
        val recurring = ScheduledPaymentMapper.toScheduleSummary(context.resources, schedule, "funds_transfer")
        assertEquals("Monthly", recurring.frequency)
        assertEquals("Next payment Thu, 05 Mar 2026", recurring.paying)
        assertEquals("Until further notice", recurring.until)

        // With payment type npp, the same schedule gives null for both frequency and until.
        val npp = ScheduledPaymentMapper.toScheduleSummary(context.resources, schedule, "npp")
        assertNull(npp.frequency)
        assertNull(npp.until)
    }

    @Test
    fun editingAnInternalTransferCarriesNoPayee() {
        val payment = ScheduledPayment(paymentType = "internal_transfer", toAccountId = "acc-2", toAccountName = "Savings")
        val template = ScheduledPaymentMapper.toPaymentTemplate(ScheduledPaymentDisplayItem(scheduledPayment = payment), context.resources)
        assertEquals("acc-2", template.recipient?.toAccountId)
        // For internal_transfer the recipient carries the target account id acc-2 and no payee.
        assertNull(template.recipient?.toPayee)
    }
}
