/*
 * Builds a per-account dependency component from the launching intent's Serializable "account"
 * extra, injects itself, then sets up a styled toolbar screen whose content and title come from
 * subclass hooks. The component is built before super.onCreate, so getInjectionComponent already
 * has a value during base setup. loadContentFragment and setupTitle run last, after the layout
 * holding the fragment container exists.
 */
package au.com.valrevan.banking.wealth.view.activity

import android.os.Bundle
import app.util3.getAppComponent
import au.com.valrevan.banking.wealth.view.fragment.BaseWealthFragment
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.widget.styleToolbar
import app.core.EdgeToEdgeHelper
import app.compat.isAtLeastAndroid13
import design.DesignColors
import wealthinject.AccountsWrapper
import app.wealth.inject.WealthComponent
import app.wealth.inject.WealthComponent2
import app.codes.Id
import app.codes.Layout2

open class BaseWealthActivity : BaseActivity(), BaseWealthFragment.BaseAccountListener {

    private lateinit var mWealthAccountDetailsUsecaseComponent: WealthComponent2

    private fun initComponent() {
        // Missing extras, or a missing or wrong-typed account, throws IllegalArgumentException, so
        // the screen cannot start without an account.
        requireNotNull(intent.extras) { "extras can not be null" }.run {
            val account = extractAccount(this)
            requireNotNull(account) { "Account can not be null" }.apply {
                // Inside apply, this is the Account, so the component's wealth module wraps the
                // account being shown.
                mWealthAccountDetailsUsecaseComponent = WealthComponent.builder()
                    .appComponent(getAppComponent())
                    .wealthModule(AccountsWrapper(this))
                    .build()
            }
            mWealthAccountDetailsUsecaseComponent.injectWealthActivity(this@BaseWealthActivity)
        }
    }

    private fun extractAccount(extras: Bundle): Account? {
        require(extras.containsKey("account"))
        {
            "You must use newInstanceTo() to create this fragment"
        }

        // Android 13 added the typed getSerializable; older versions use the untyped call with a
        // safe cast, which gives null for a value of another type.
        return if (isAtLeastAndroid13)
            extras.getSerializable(
                "account",
                Account::class.java
            )
        else
            extras.getSerializable("account") as? Account
    }

    open fun loadContentFragment() {
    }

    open fun setupTitle() {
    }

    override fun getToolbarId(): Int = Id.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        initComponent()
        super.onCreate(savedInstanceState)
        setContentView(Layout2.activity_wealth_base)
        getToolbar()?.apply {
            styleToolbar()
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
        EdgeToEdgeHelper.applyColorRes(this,
            DesignColors.system_bar,
            DesignColors.system_bar)

        loadContentFragment()
        setupTitle()
    }

    override fun showSnackBarMessage(message: String) {
        showSnackBar(message)
    }

    override fun getInjectionComponent(): WealthComponent2 = mWealthAccountDetailsUsecaseComponent

}
