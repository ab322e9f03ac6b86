/*
 * Statements screen for one account: the base class builds the account component, and the hooks
 * set a fixed title and place a WealthStatementsFragment in the container.
 */
package au.com.valrevan.banking.wealth.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import au.com.valrevan.banking.wealth.view.fragment.WealthStatementsFragment
import au.com.valrevan.repository.accounts.model.Account
import app.codes.Id

class WealthStatementsActivity : BaseWealthActivity() {

    override fun setupTitle() {
        setTitle("Statements")
    }

    override fun loadContentFragment() {
        supportFragmentManager.beginTransaction()
            .replace(Id.fragment_container, WealthStatementsFragment.newInstance()).commit()
    }

    companion object {
        fun newIntent(context: Context, account: Account): Intent {
            val bundle = Bundle()
            // The "account" key is the one BaseWealthActivity reads; an intent built any other way
            // fails in onCreate.
            bundle.putSerializable("account", account)

            val intent = Intent(context, WealthStatementsActivity::class.java)
            intent.putExtras(bundle)
            return intent
        }
    }
}
