/*
 * Lists corporate actions for one account, which arrives in the launch intent as a serializable
 * Account. onCreate injects the presenter built from that account before the base activity's
 * setup, then tints the system bars. Through these overrides, loadContent attaches the presenter,
 * stopObserving detaches it, startObserving routes item and corporate-action clicks to it, and
 * onRefresh asks it to reload holdings.
 */
package au.com.valrevan.banking.wealth.view.activity

import app.account.view.AccountActionView
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import android.content.Context
import android.content.Intent
import android.os.Bundle
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.view.ListBaseActivity
import app.wealth.inject.AssetAllocationPresenterFactory
import app.wealth.inject.CorporateActionsComponent2
import javax.inject.Inject
import app.dashboard5.DashboardItemClickListener
import palette.ColorRes
import app.wealth.presenter.AssetListPresenter
import app.core.applyColorRes
import app.util3.getAppComponent
import app.compat.isAtLeastAndroid13

class CorporateActionsActivity : ListBaseActivity(), AccountActionView {

    private fun injectDependencies() {
        val bundle = intent.extras
        requireNotNull(bundle) { "Extras can not be null" }

        val account: Account = requireNotNull(getAccountFromBundle(bundle)) { "Account can not be null" }
        CorporateActionsComponent2.builder().appComponent(getAppComponent(this))
            .wealthModule(AssetAllocationPresenterFactory(account))
            .build()
            .inject(this)
    }

    /**
     * A missing key throws here rather than returning null, so the requireNotNull in
     * injectDependencies only catches a stored value that is null or not an Account. Android 13
     * and above use the typed lookup; older versions cast the result.
     */
    private fun getAccountFromBundle(bundle: Bundle): Account? {
        if (bundle.containsKey(ARG_ACCOUNT)) {
            return if (isAtLeastAndroid13) {
                bundle.getSerializable(ARG_ACCOUNT, Account::class.java)
            } else {
                @Suppress("DEPRECATION")
                return bundle.getSerializable(ARG_ACCOUNT) as? Account
            }
        }
        throw java.lang.IllegalArgumentException("You must use newInstanceTo() to create this activity")
    }

    @Inject
    lateinit var corporateActionsPresenter: AssetListPresenter

    override fun startObserving() {
        // Listen to item selection
        adapter.setOnItemClickListener(object : DashboardItemClickListener() {
            // Corporate-action taps pass the action id, while plain item taps pass the list
            // position.
            override fun onClickCorporateAction(actionId: String) {
                corporateActionsPresenter.onAssetSelected(actionId)
            }

            override fun onClick(position: Int) {
                corporateActionsPresenter.onClick(position)
            }
        })
    }

    override fun loadContent() {
        corporateActionsPresenter.onAttach(this)
    }

    override fun openAccountAction(actionId: String, accountId: String) = Unit

    override fun stopObserving() {
        corporateActionsPresenter.onDetach()
    }

    override fun hideSwipeRefreshLayout() {
        hideProgress()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs first, so the presenter is already set when the base activity's setup runs.
        injectDependencies()
        super.onCreate(savedInstanceState)

        applyColorRes(
            withColorStatus = ColorRes.systemBarColor,
            withColorNavigation = ColorRes.systemBarColor
        )
    }

    override fun onResume() {
        super.onResume()
        MeltaTecSdk.setContext(Screen.m_corporate_actions)
    }

    override fun onRefresh() {
        corporateActionsPresenter.loadHoldings()
    }

    override fun showProgressBar() {
        showEmptyMessage()
    }

    companion object {
        private const val ARG_ACCOUNT = "account"

        /**
         * Stores the account under the key that getAccountFromBundle reads; without it that method
         * throws.
         */
        fun newIntent(context: Context, account: Account): Intent {
            val bundle = Bundle().apply {
                putSerializable(ARG_ACCOUNT, account)
            }
            val intent = Intent(context, CorporateActionsActivity::class.java)
            intent.putExtras(bundle)
            return intent
        }
    }
}
