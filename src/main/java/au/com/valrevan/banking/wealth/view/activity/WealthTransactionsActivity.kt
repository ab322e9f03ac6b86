/*
 * Transactions screen for one account, whose type, read from the intent, picks the title, the
 * analytics screen and the fragment shown. newIntent stores the account and the type; the base
 * class consumes the account, while this class reads the type through transactionsType.
 */
package au.com.valrevan.banking.wealth.view.activity

import analytics2.trackScreenWithSubName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import au.com.valrevan.banking.wealth.view.fragment.WealthTransactionsFragment
import au.com.valrevan.repository.accounts.model.Account
import app.analytics4.ScreenName
import app.analytics5.Screen
import sessioncontext.ScreenContextTracker
import app.codes.Id

class WealthTransactionsActivity : BaseWealthActivity() {

    /**
     * Example: newIntent with 11101 gives "Investment transactions " and investment tracking;
     * 11102, or any other value such as 5, gives "Cash transactions".
     */
    override fun setupTitle() {
        // 11101 is investment transactions; every other type is shown as cash transactions
        val title = if (transactionsType == 11101) {
            analytics.trackScreenWithSubName(ScreenName.INVESTMENT_TRANSACTIONS.label)
            ScreenContextTracker.setContext(Screen.m_investment_transactions)
            "Investment transactions "
        } else {
            analytics.trackScreenWithSubName(ScreenName.CASH_TRANSACTIONS.label)
            ScreenContextTracker.setContext(Screen.m_cash_transactions)
            "Cash transactions"
        }
        setTitle(title)
    }

    /**
     * The fragment receives the same type, so the title and the list stay in step.
     */
    override fun loadContentFragment() {
        supportFragmentManager.beginTransaction().replace(Id.fragment_container,
            WealthTransactionsFragment.newInstance(transactionsType)).commit()
    }

    // defaults to 11102 (cash transactions)
    private val transactionsType: Int get() = intent.extras?.getInt("key_transactions_type", 11102) ?: 11102

    companion object {
        /**
         * transactionType is stored without checking; an intent lacking the key falls back to
         * 11102.
         */
        fun newIntent(context: Context, account: Account, transactionType: Int): Intent {

            val bundle = Bundle()
            bundle.putSerializable("account", account)
            bundle.putInt("key_transactions_type", transactionType)

            val intent = Intent(context, WealthTransactionsActivity::class.java)
            intent.putExtras(bundle)
            return intent
        }
    }
}
