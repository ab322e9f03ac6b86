/*
 * Binds one view holder to two items in turn: first a direct-debit item whose direct debit can't
 * be managed, then a savings account item. It then checks that the rebound row shows its
 * call-to-action button and sends the button's click to the account handler. The callback records
 * the account it receives, and its direct-debit handler ignores its input, so a click sent to the
 * wrong handler leaves the record null.
 */
package au.com.valrevan.accountclosure.viewholder

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import app.accountclosure.DirectDebitDisplayAccount
import au.com.valrevan.R
import au.com.valrevan.accountclosure.item.MultipleIneligibleScenariosRowItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import savings.closure.AccountClosureCallback

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MultipleIneligibleScenariosRowTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set only by the callback's account handler, and stays null until the button's click reaches
     * it.
     */
    private var handled: Account? = null
    /**
     * A nullable var, so ItemAdapterListener can take it as a property reference.
     */
    private var listener: OnItemClickDashboardItem? = object : AccountClosureCallback() {
        override fun handleAccount(account: Account?) { handled = account }
        override fun handleDirectDebitAccount(directDebitDisplayAccount: DirectDebitDisplayAccount?) {}
    }

    @Test
    fun aSavingsRowShownInARowThatHeldAnUnmanageableDirectDebitOffersItsOwnButton() {
        // The direct debit is flagged as not manageable and is bound first, so any button state it
        // sets must be undone by the savings bind.
        val directDebit = DirectDebitDisplayAccount(
            bsbWithAccountNumber = "062000 12345678", accountName = "Home loan", description = null,
            nominationTypeList = null, isValidToManageDirectDebit = false, directDebitLoanAccount = null
        )
        val savings = Account(id = "SAV-0001", accountName = "Savings")
        val directDebitRow = MultipleIneligibleScenariosRowItem(directDebit, null, isBtnVisible = true)
        val savingsRow = MultipleIneligibleScenariosRowItem(null, savings, isBtnVisible = true)
        val holder = directDebitRow.onCreateViewHolder(LayoutInflater.from(context), FrameLayout(context))
        directDebitRow.onBindViewHolder(holder, ItemAdapterListener(::listener))

        // The same row is reused for the savings account.
        savingsRow.onBindViewHolder(holder, ItemAdapterListener(::listener))

        val button = holder.itemView.findViewById<View>(R.id.accountCta)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        // Checks identity rather than equality, so the handler must receive the very instance
        // bound in the savings row.
        assertSame(savings, handled)
    }
}
