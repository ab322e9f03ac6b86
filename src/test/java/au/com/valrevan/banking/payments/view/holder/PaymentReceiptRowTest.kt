/*
 * Builds a PaymentReceiptItem from fixed data for an immediate payment, binds it to a new view
 * holder and checks how each field is shown. Labels sit on their own line above their values, and
 * rows whose values are missing are hidden. bindReceipt is shared by both tests, and only
 * showPayIdLogo changes between them. Clicks reach the PaymentReceiptActions listener held in a
 * field, which records them in clicks in order.
 */
package au.com.valrevan.banking.payments.view.holder

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.R
import au.com.valrevan.banking.payments.view.item.PaymentReceiptItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import dashboard.listener.NoOpDashboardItemClickListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resources.R as ResourcesR

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentReceiptRowTest {

    /**
     * The test's plain Application has no app theme, so a Material Components theme is applied
     * here for inflation.
     */
    private val context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext<Application>(),
        com.google.android.material.R.style.Theme_MaterialComponents_Light
    )
    private val clicks = mutableListOf<String>()
    /**
     * Each action records its own word, so the assertion shows which buttons reached which
     * callback.
     */
    private var listener: OnItemClickDashboardItem? = object : NoOpDashboardItemClickListener(), PaymentReceiptViewHolder.PaymentReceiptActions {
        override fun onPrimaryAction() { clicks += "primary" }
        override fun onLiveChatClick() { clicks += "chat" }
        override fun onSecondaryAction() { clicks += "secondary" }
    }

    /** Binds an immediate Osko receipt and returns its row. */
    private fun bindReceipt(showPayIdLogo: Boolean = false): View {
        // eft is null and delayHint is only blanks, and both rows are expected GONE;
        // toAccountNumber is null, so the To block holds just the name.
        val item = PaymentReceiptItem(
            PaymentReceiptItem.PaymentReceiptItemData(
                amount = "$25.00", isDualAuth = false, description = "Rent",
                endToEndId = null, fromAccountName = "Savings", fromAccountNumber = "123 456",
                toAccountName = "Alex Lee", toAccountNumber = null, eft = null,
                paymentFrequency = "Once", payingWhen = "Now", arrivingWhen = "", untilWhen = "",
                timeZone = "AEST", isImmediatePayment = true, paymentType = "Osko",
                receiptNumber = "R-42", delayHint = "  ", showPayIdLogo = showPayIdLogo
            )
        )
        val holder = item.onCreateViewHolder(LayoutInflater.from(context), FrameLayout(context))
        item.onBindViewHolder(holder, ItemAdapterListener(::listener))
        return holder.itemView
    }

    @Test
    fun anImmediateReceiptShowsItsAccountsWhenAndReceiptNumber() {
        val row = bindReceipt()
        fun text(id: Int) = row.findViewById<TextView>(id).text.toString()
        assertEquals("$25.00", text(R.id.amount))
        assertEquals("Rent", text(R.id.txtDescription))
        assertEquals("From\nSavings\n123 456", text(R.id.txtFrom))
        assertEquals("To\nAlex Lee", text(R.id.txtTo))
        // The frequency gets its own line, and payingWhen and timeZone are joined by a space:
        // "Now" and "AEST" give "Now AEST".
        assertEquals("When\nOnce\nNow AEST", text(R.id.txtWhen))
        assertEquals("Receipt number\nR-42", text(R.id.txtReceiptNumber))
        assertEquals(View.GONE, row.findViewById<View>(R.id.txtEft).visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.txtDelayHint).visibility)

        row.findViewById<View>(R.id.primaryAction).performClick()
        row.findViewById<View>(R.id.secondaryAction).performClick()
        // Live chat isn't clicked, so "chat" must not appear; a click routed to the wrong callback
        // would change the list.
        assertEquals(listOf("primary", "secondary"), clicks)
    }

    @Test
    fun aPayIdReceiptShowsThePayIdLogo() {
        val logo = bindReceipt(showPayIdLogo = true).findViewById<ImageView>(R.id.imgPayId)
        assertEquals(View.VISIBLE, logo.visibility)
        // createdFromResId is the resource id the shadow drawable was loaded from, so this checks
        // that the exact PayID icon is set, not just that some image shows.
        assertEquals(ResourcesR.drawable.ic_pay_id_icon, shadowOf(logo.drawable).createdFromResId)
    }
}
