/*
 * Binds one AddressBookPayeeItem for a PayID payee into a view holder built outside any list, then
 * checks the row's texts and visibilities and clicks its edit and payee areas. The listener field
 * is handed to ItemAdapterListener as a property reference. Each callback the test cares about
 * appends a line to clicks, so the final assertion checks both which callbacks ran and in what
 * order.
 */
package au.com.valrevan.banking.payments.view.holder

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.payee.PayeeActionListener
import au.com.valrevan.R
import au.com.valrevan.banking.payments.view.item.AddressBookPayeeItem
import au.com.valrevan.repository.payment.model.Payee
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import dashboard.listener.NoOpDashboardItemClickListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddressBookPayeeRowTest {

    /**
     * The test runs with a plain Application, so the row is inflated with a Material Components
     * theme applied here.
     */
    private val context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext<Application>(),
        com.google.android.material.R.style.Theme_MaterialComponents_Light
    )
    private val clicks = mutableListOf<String>()
    /**
     * Only edit, delete and pay record anything; the favourite, swipe and analytics callbacks are
     * no-ops, so a click that reached one of them would leave clicks unchanged. The pay entry also
     * records the tag passed with it.
     */
    private var listener: OnItemClickDashboardItem? = object : NoOpDashboardItemClickListener(), PayeeActionListener {
        override fun onClickFavouritePayee(payee: Payee) {}
        override fun onClickEditPayee(payee: Payee) { clicks += "edit ${payee.payIdName}" }
        override fun onClickDeletePayee(payee: Payee) { clicks += "delete ${payee.payIdName}" }
        override fun onSwipeItemOpened(id: String?, tag: String) {}
        override fun swipePayeeAnalyticsEvent() {}
        override fun swipeToDeletePayeeAnalyticsEvent() {}
        override fun swipeToEditPayeeAnalyticsEvent() {}
        override fun swipeToFavouriteAnalyticsEvent() {}
        override fun swipeToUnFavouriteAnalyticsEvent() {}
        override fun onClickPayee(payee: Payee, view: View, payeeTag: String) { clicks += "pay ${payee.payIdName} $payeeTag" }
    }

    @Test
    fun aPayIdPayeeShowsItsPayIdAndHandsItsActionsToThePaymentScreen() {
        // Robolectric creates no content provider, so Picasso's own start-up never runs.
        runCatching { com.squareup.picasso.Picasso.setSingletonInstance(com.squareup.picasso.Picasso.Builder(context).build()) }
        // The payee carries a PayID and a PayID name, and the row is expected to show them in its
        // name and account lines.
        val payee = Payee().apply { paymentType = "npp"; payIdName = "Alex Lee"; payId = "alex@example.com" }
        // "recent" is the tag that comes back as payeeTag on the pay click, and showDivider =
        // false is what makes the divider GONE.
        val item = AddressBookPayeeItem("recent", payee, showDivider = false)
        val holder = item.onCreateViewHolder(LayoutInflater.from(context), FrameLayout(context))
        // The property reference passes the listener property itself, not a copy of its current
        // value.
        item.onBindViewHolder(holder, ItemAdapterListener(::listener))

        val row = holder.itemView
        assertEquals("Alex Lee", row.findViewById<TextView>(R.id.txtPayeeName).text.toString())
        assertEquals("alex@example.com", row.findViewById<TextView>(R.id.txtPayeeAccount).text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.imgPayId).visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.divider).visibility)

        row.findViewById<View>(R.id.layoutEdit).performClick()
        row.findViewById<View>(R.id.layoutPayee).performClick()
        // The order follows the clicks: edit first, then pay, each with the payee's PayID name.
        assertEquals(listOf("edit Alex Lee", "pay Alex Lee recent"), clicks)
    }
}
