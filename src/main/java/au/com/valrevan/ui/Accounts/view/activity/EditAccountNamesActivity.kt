/*
 * Lists accounts so their names can be edited, with an injected AccountSummaryPresenter holding
 * the logic and this activity acting as its view. onCreate injects the presenter, inflates the
 * layout, builds the list, then hands the presenter its saved state and attaches the activity.
 * Rows arrive through showSummaryItems and showItemsAt, and the presenter toggles the progress bar
 * through the view methods. A name change reported to onAccountNameChanged goes to
 * presenter.selectAccount, showAccount opens UpdateNicknameDialogFragment, and the dialog's edited
 * account goes to presenter.updateAccount. finish() is redirected to the presenter, so the screen
 * closes only through finishWithAnimation.
 */
package au.com.valrevan.ui.Accounts.view.activity

import accounts.summary.AccountSummaryPresenter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calrivan.UpdateNicknameDialogFragment
import app.accounts.adapter.AccountSummaryAdapter
import app.base.BaseView
import app.telrario.view.SummaryView
import app.di4.AccountsComponent
import app.di4.AccountsModule
import app.insets.EdgeToEdgeUtils
import app.resources5.AttrIds
import app.resources5.ResourceIds
import app.theme.ColorRes
import tracing.ClickTracer
import app.ui.binding.ProgressListBinding
import app.util3.getAppComponent
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.applyInsetsPadding
import au.com.valrevan.widget.ToastHelper
import au.com.valrevan.widget.styleToolbar
import javax.inject.Inject
import androidx.recyclerview.widget.P2
import androidx.fragment.app.Wb
import androidx.fragment.app.jd

class EditAccountNamesActivity : BaseActivity(), SummaryView, BaseView, UpdateNicknameDialogFragment.NicknameDialogListener,
    AccountSummaryAdapter.AccountNameListener {

    /**
     * Set by the AccountsComponent injection at the start of onCreate; reading it before that
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mEditAccountNicknamesPresenter: AccountSummaryPresenter

    /**
     * Null until setupRecyclerView runs in onCreate; showSummaryItems and showItemsAt dereference
     * it with !!, so a call before then throws NullPointerException.
     */
    private var adapter: AccountSummaryAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Assigned in onCreate; the recyclerView and progressBar getters read it, so neither may be
     * used before the layout is inflated.
     */
    private lateinit var binding: ProgressListBinding

    override fun getThemeColorRes() = themeResId

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so the presenter field is set before the steps below use it.
        AccountsComponent.builder()
            .appComponent(getAppComponent())
            .accountsModule(AccountsModule())
            .build()
            .inject(this)

        super.onCreate(savedInstanceState)
        binding = ProgressListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        EdgeToEdgeUtils.applyEdgeToEdge(binding.root)
        binding.root.applyInsetsPadding(top = true)

        // Must follow setContentView, because recyclerView reads binding.
        setupRecyclerView()

        getToolbar()?.apply {
            styleToolbar()
            title = getString(ResourceIds.edit_account_names)
            setNavigationOnClickListener { onNavigationClick(this@EditAccountNamesActivity, it) }
        }
        // The saved Bundle, null on a first launch, is handed to the presenter before the activity
        // is attached as its view.
        mEditAccountNicknamesPresenter.apply {
            restoreInstanceState(savedInstanceState)
            onAttach(this@EditAccountNamesActivity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the onAttach call in onCreate.
        mEditAccountNicknamesPresenter.onDetach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter writes into the same Bundle that onCreate later passes to
        // restoreInstanceState.
        mEditAccountNicknamesPresenter.saveInstanceState(outState)
    }

    val recyclerView: RecyclerView
        get() = binding.recyclerView
    val progressBar: ProgressBar
        get() = binding.progressBar

    private fun setupRecyclerView() {
        adapter = AccountSummaryAdapter(this)
        layoutManager = LinearLayoutManager(this).apply {
            P2(1)
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
    }

    /**
     * Does not close the activity: a finish() call only reaches the presenter, and super.finish()
     * is reached solely from finishWithAnimation.
     */
    override fun finish() {
        mEditAccountNicknamesPresenter.showEmptyState()
    }

    override fun showSnackBarMessage(errorMessage: String) = showToast(errorMessage, ToastHelper.ToastType.ERROR)

    override fun onViewHolderClicked(viewHolder: RecyclerView.ViewHolder) {
        // not implemented
    }

    /**
     * Replaces the whole list, while showItemsAt passes one holder position for the adapter to
     * refresh.
     */
    override fun showSummaryItems(items: ArrayList<BaseItem<*, *>>) = adapter!!.update(items)

    override fun showItemsAt(items: ArrayList<BaseItem<*, *>>, holderPosition: Int) {
        adapter!!.updateItemAt(items, holderPosition)
    }

    companion object {
        private val themeResId = ColorRes.themeColor
        private const val updateNicknameTag = "update nickname"
        private const val updateGroupnameTag = "update groupname"

        fun createIntent(context: Context) = Intent(context, EditAccountNamesActivity::class.java)

        /**
         * onClickExit sits in finally, so each onClickEnter is matched even if navigateBack
         * throws.
         */
        private fun onNavigationClick(activity: EditAccountNamesActivity, view: View) {
            ClickTracer.onClickEnter(view)
            try {
                navigateBack(activity, view)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        /**
         * Goes through onBackPressed rather than finishing directly, so toolbar navigation behaves
         * like the system back press.
         */
        private fun navigateBack(activity: EditAccountNamesActivity, view: View) = activity.onBackPressed()
    }

    override fun showProgressBar() { progressBar.setVisibility(View.VISIBLE) }

    /**
     * Since finish() is overridden, this is the one path that closes the screen, and the close
     * animation pair is applied right after.
     */
    override fun finishWithAnimation() {
        super.finish()
        overridePendingTransition(AttrIds.closeEnterAnim, AttrIds.closeExitAnim)
    }

    override fun hideProgressBar() { progressBar.setVisibility(View.GONE) }

    /** The presenter calls this when a load has ended, before it shows the rows or the error. */
    override fun showEmptyState() = hideProgressBar()

    /**
     * Builds the nickname dialog for this account and passes it the activity's fragment manager
     * and the "update nickname" tag.
     */
    override fun showAccount(account: Account) {
        UpdateNicknameDialogFragment.newInstance(account).apply {
            Wb(true)
            jd(supportFragmentManager, updateNicknameTag)
        }
    }

    override fun onAccountLoaded(account: Account) {
        // not implemented
    }

    /**
     * Forwards the reported name to the presenter as the selected account.
     */
    override fun onAccountNameChanged(effectiveAccountName: String) {
        mEditAccountNicknamesPresenter.selectAccount(effectiveAccountName)
    }

    /**
     * The edited account from the nickname dialog is handed to presenter.updateAccount.
     */
    override fun onAccountUpdated(account: Account) {
        mEditAccountNicknamesPresenter.updateAccount(account)
    }
}
