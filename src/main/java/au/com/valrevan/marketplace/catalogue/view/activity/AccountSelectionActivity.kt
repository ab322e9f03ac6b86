/*
 * Shows a horizontal list of accounts for the user to pick one, and returns the choice to the
 * caller as an activity result. A caller builds the launch intent with createIntent; onCreate
 * reads its extras to build the injected presenter and to place the list. The presenter is
 * attached only between onResume and onPause. While attached, it pushes accounts through
 * showAccounts and a selected index through onAccountIndexChosen and onPositionSelected, and
 * adapter taps flow back to it through onAccountSelected. Choosing an account finishes with
 * RESULT_OK carrying the id and cashback flag, while back or dismiss finishes with
 * RESULT_CANCELED.
 */
package au.com.valrevan.marketplace.catalogue.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animator.InterpolatedItemAnimator as DecelerateItemAnimator
import au.com.valrevan.marketplace.catalogue.view.adapter.AccountsAdapter
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.view.InsetsAwareView
import au.com.valrevan.widget.ToastHelper
import app.observers.ColorResolver
import app.util3.getAppComponent
import app.marketplace.view.AccountSelectionView
import app.inject.marketplace.AccountSelectionComponent
import app.inject.marketplace.AccountSelectionModule
import javax.inject.Inject
import marketplace.R
import app.giftcard.AccountPickerPresenter
import app.core.EdgeToEdgeHelper
import theme.ColorRes
import androidx.recyclerview.widget.j
import androidx.recyclerview.widget.F1
import androidx.recyclerview.widget.x
import androidx.recyclerview.widget.w
import androidx.recyclerview.widget.A

class AccountSelectionActivity : au.com.valrevan.view.BaseActivity(), AccountSelectionView, AccountsAdapter.AccountSelectionListener, InsetsAwareView {
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view) }
    private val backButton by lazy { findViewById<View>(R.id.dismiss_view) }
    /**
     * Built during construction with this activity as its listener, before any view exists; the
     * RecyclerView receives it only in onCreate.
     */
    private val accountsAdapter = AccountsAdapter(this)

    @Inject
    lateinit var accountSelectionPresenter: AccountPickerPresenter

    /**
     * Throws IllegalStateException when there are no extras or the key is absent, so a launch
     * intent not built by createIntent fails during injection.
     */
    private fun getAccountId(): String {
        val extras = intent.extras ?: error("account_id is not present")
        return extras.getString(ACCOUNT_ID_EXTRA) ?: error("account_id is not present")
    }

    private fun injectDependencies() {
        AccountSelectionComponent
                .builder()
                .setAppComponent(getAppComponent(this))
                .setDependencies(AccountSelectionModule(getAccountId(), showCashAccountExtra(), cashbackAccountExtra()))
                .build()
                .inject(this)
    }

    /**
     * Bundle.getBoolean returns false for an absent key, so the error fires only when the intent
     * has no extras at all; the same holds for showCashAccountExtra.
     */
    private fun cashbackAccountExtra(): Boolean {
        return intent.extras?.getBoolean(IS_CASHBACK_ACCOUNT_EXTRA) ?: error("is_cashback_account is not present")
    }

    private fun showCashAccountExtra(): Boolean {
        return intent.extras?.getBoolean(SHOW_CASH_ACCOUNT_EXTRA) ?: error("show_cash_account is not present")
    }

    /**
     * The result reuses the launch keys, so the caller reads the chosen id and cashback flag under
     * the same names it used to start this screen.
     */
    override fun onAccountChosen(accountId: String, cashbackAccount: Boolean) {
        val data = Intent()
        data.putExtra(ACCOUNT_ID_EXTRA, accountId)
        data.putExtra(IS_CASHBACK_ACCOUNT_EXTRA, cashbackAccount)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * Only the index reaches the presenter; isToAccount is not used here.
     */
    override fun onAccountSelected(index: Int, isToAccount: Boolean) {
        accountSelectionPresenter.onAccountSelected(index)
    }

    override fun onAccountIndexChosen(selectedAccountIndex: Int) {
        accountsAdapter.setSelectedPosition(selectedAccountIndex)
    }

    override fun onPositionSelected(selectedIndex: Int) {
        // The delay equals the 300 ms given to the item animator, so the call on the list runs
        // once those animations would have ended.
        recyclerView.postDelayed({ recyclerView.F1(selectedIndex) }, ANIMATION_DURATION_MS)
    }

    override fun finish() {
        super.finish()
        // Every finish path, including onAccountChosen and onBackPressed, also reports to
        // activityLauncher after the platform finish.
        activityLauncher.finishActivity(this)
    }

    override fun showAccounts(accountList: List<Account>) {
        // Clears the adapter and then inserts accounts one by one at their own index. For a list
        // of three, addAccount runs with 0, 1 and 2 in order.
        accountsAdapter.replaceAccounts(ArrayList())
        for (i in accountList.indices) {
            accountsAdapter.addAccount(i, accountList[i])
        }
    }

    override fun showSnackBarMessage(errorMessage: String) {
        showSnackBar(
                errorMessage,
                ToastHelper.ToastType.ERROR)
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so missing extras throw before any layout is set
        // and the presenter exists before onResume attaches it.
        injectDependencies()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_selection)
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        val itemAnimator = DecelerateItemAnimator(DecelerateInterpolator())
        // The same 300 ms is passed to three animator calls and reused as the scroll delay in
        // onPositionSelected.
        itemAnimator.A(ANIMATION_DURATION_MS)
        itemAnimator.w(ANIMATION_DURATION_MS)
        itemAnimator.x(ANIMATION_DURATION_MS)
        recyclerView.itemAnimator = itemAnimator
        recyclerView.adapter = accountsAdapter
        val divider = DividerItemDecoration(recyclerView.context, layoutManager.orientation)
        val drawable = ColorResolver.getDrawable(this, R.drawable.account_divider)
        // If the resolver returns null, the divider keeps its default drawable.
        if (drawable != null) {
            divider.setDrawable(drawable)
        }
        recyclerView.j(divider)
        backButton.setOnClickListener { onBackPressed() }
        // getInt returns 0 for an absent key, so this errors only when there are no extras. The
        // value is the startX given to createIntent and becomes the list's top margin in pixels;
        // for example, 240 places the list 240 px below the parent's top.
        val position = intent.extras?.getInt(POSITION_START_EXTRA) ?: error("Extras are missing")
        // These params replace the ones from the layout: full width, content height and the margin
        // set below.
        val layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(0, position, 0, 0)
        recyclerView.layoutParams = layoutParams
        EdgeToEdgeHelper.applyEdgeToEdge(this, ColorRes.bar_background, ColorRes.bar_background)
    }

    override fun onPause() {
        super.onPause()
        // Detaching on pause, paired with attaching on resume, means presenter callbacks only
        // reach a resumed activity.
        accountSelectionPresenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        accountSelectionPresenter.onAttach(this)
    }

    override fun onDestroy() {
        // The adapter's click listener is removed before super.onDestroy.
        accountsAdapter.removeOnItemClickListener()
        super.onDestroy()
    }

    companion object {
        private const val ACCOUNT_ID_EXTRA = "account_id"
        private const val SHOW_CASH_ACCOUNT_EXTRA = "show_cash_account"
        private const val IS_CASHBACK_ACCOUNT_EXTRA = "is_cashback_account"
        private const val POSITION_START_EXTRA = "position_start"
        private const val ANIMATION_DURATION_MS = 300L

        /**
         * All four extras are always written, so every reader in this activity succeeds for an
         * intent built here.
         */
        fun createIntent(context: Context, accountId: String, startX: Int, showCashAccount: Boolean, cashbackAccount: Boolean): Intent {
            val accountSelectionIntent = Intent(context, AccountSelectionActivity::class.java)
            val extras = Bundle()
            extras.putString(ACCOUNT_ID_EXTRA, accountId)
            extras.putBoolean(SHOW_CASH_ACCOUNT_EXTRA, showCashAccount)
            extras.putInt(POSITION_START_EXTRA, startX)
            extras.putBoolean(IS_CASHBACK_ACCOUNT_EXTRA, cashbackAccount)
            accountSelectionIntent.putExtras(extras)
            return accountSelectionIntent
        }
    }

}
