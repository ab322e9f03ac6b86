/*
 * Shows a list of items whose taps, together with the toolbar save action and the discard dialog,
 * are all reported to an injected QuickBalancePresenter, with this activity as its ItemListView.
 * onCreate injects the presenter, inflates the layout, sets up the list and toolbar, then restores
 * the presenter's state and attaches the activity. Back presses and finish() both call
 * presenter.onLoad instead of closing, so the screen closes only via finishWithAnimation. Loading
 * and error state are not stored in fields: they are read back from the visibility of the progress
 * bar and the list. An info dialog with a formatted amount can also be opened and is tracked in
 * balanceDialog.
 */
package au.com.valrevan.ui.Accounts.view.activity

import accounts.summary.QuickBalancePresenter
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.accounts.adapter.DashboardItemClickListener
import app.analytics5.ScreenTracker as AnalyticsTracker
import app.analytics5.Screen
import app.telrario.view.ItemListView
import app.di4.SelectQuickBalanceComponent
import app.di4.SelectQuickBalanceModule
import app.insets.EdgeToEdgeUtils
import app.resources5.AttrIds
import app.resources5.DimenIds
import app.resources5.LayoutIds
import app.resources5.MenuIds
import app.resources5.ResourceIds
import app.resources5.StyleIds
import app.resources5.ViewIds
import app.theme.ColorRes
import tracing.ClickTracer
import app.ui.binding.ListBinding
import app.util3.CurrencyFormatter
import app.util3.getAppComponent
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.DialogBuilderFactory
import au.com.valrevan.view.applyInsetsPadding
import au.com.valrevan.widget.ToastHelper
import au.com.valrevan.widget.styleToolbar
import java.math.BigDecimal
import androidx.appcompat.app.t
import androidx.appcompat.app.w
import androidx.recyclerview.widget.P2
import javax.inject.Inject
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SelectQuickBalanceActivity : BaseActivity(), ItemListView {

    @Inject
    lateinit var mSelectQuickBalancePresenter: QuickBalancePresenter

    /**
     * Assigned in setupRecyclerView; onDestroy and the item methods use it, so they rely on
     * onCreate having run.
     */
    private lateinit var mAdapter: ItemAdapter
    private lateinit var binding: ListBinding
    /**
     * Kept so showQuickBalanceDialog can tell whether a dialog is already open and
     * dismissBalanceDialog can close it; replaced each time a new dialog is built.
     */
    private var balanceDialog: Dialog? = null
    override fun getThemeColorRes() = themeResId

    override fun onCreate(savedInstanceState: Bundle?) {
        SelectQuickBalanceComponent.builder()
            .appComponent(getAppComponent())
            .module(SelectQuickBalanceModule())
            .build()
            .inject(this)

        super.onCreate(savedInstanceState)
        binding = ListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        EdgeToEdgeUtils.applyEdgeToEdge(binding.root)
        binding.root.applyInsetsPadding(top = true)
        setupRecyclerView()
        // Bottom inset padding with clipToPadding off lets rows draw into the padded area under
        // the system bars while the last row can still scroll clear of them.
        binding.recyclerView.applyInsetsPadding(bottom = true)
        binding.recyclerView.clipToPadding = false

        getToolbar()?.apply {
            styleToolbar()
        }
        supportActionBar?.w(getString(ResourceIds.accounts_menu_edit_quick_view_conversational))
        // Toolbar navigation goes through onBackPressed, so it ends up at presenter.onLoad just
        // like the system back press.
        getToolbar()?.setNavigationOnClickListener { onBackClick(this@SelectQuickBalanceActivity, it) }
        // The saved Bundle, null on a first launch, is given to the presenter before the activity
        // is attached.
        mSelectQuickBalancePresenter.apply {
            restoreInstanceState(savedInstanceState)
            onAttach(this@SelectQuickBalanceActivity)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuIds.menu_quick_balance, menu)
        // actionView can be null, in which case the save action gets no listener; when present,
        // its click reaches presenter.onSaveClicked.
        menu.findItem(ViewIds.menu_action).actionView?.setOnClickListener { onMenuActionClick(this, it) }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The item click listener calls into the presenter, so it is cleared before the presenter
        // is detached.
        mAdapter.removeOnItemClickListener()
        mSelectQuickBalancePresenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen from another records it again.
        AnalyticsTracker.trackScreen(Screen.m_quickview_accounts)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mSelectQuickBalancePresenter.saveInstanceState(outState)
    }

    val recyclerView: RecyclerView
        get() = binding.recyclerView

    val progressBar: ProgressBar
        get() = binding.progressBar

    override fun finishWithAnimation() {
        super.finish()
        overridePendingTransition(AttrIds.closeEnterAnim, AttrIds.closeExitAnim)
    }

    /**
     * Does not leave the screen; presenter.onLoad decides what follows, and finish() is routed the
     * same way.
     */
    override fun onBackPressed() {
        mSelectQuickBalancePresenter.onLoad()
    }

    override fun isAutoCloseEnabled(): Boolean = false

    override fun showEmptyState() {
        // not implemented
    }

    /**
     * Like onBackPressed, a finish() call only reaches presenter.onLoad; the activity closes only
     * through finishWithAnimation, which calls super.finish().
     */
    override fun finish() {
        mSelectQuickBalancePresenter.onLoad()
    }

    private fun setupRecyclerView() {
        mAdapter = ItemAdapter()
        val layoutManager = LinearLayoutManager(this).apply {
            P2(1)
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = mAdapter
        // The tapped row's position is passed straight to the presenter; the activity keeps no
        // item state of its own.
        mAdapter.setOnItemClickListener(object : DashboardItemClickListener() {
            override fun onClick(position: Int) {
                mSelectQuickBalancePresenter.onClick(position)
            }
        })
    }

    override fun showError(errorMessage: String) {
        // not implemented
    }

    override fun hideProgressBar() {
        progressBar.setVisibility(View.GONE)
    }

    override fun showProgressBar() {
        progressBar.setVisibility(View.VISIBLE)
    }

    /**
     * Loading state is read back from the progress bar: VISIBLE after showProgressBar gives true,
     * GONE after hideProgressBar gives false.
     */
    override fun isLoading(): Boolean = progressBar.visibility == View.VISIBLE

    override fun hideContent() {
        recyclerView.visibility = View.GONE
    }

    /** The list comes back so the user can pick again. */
    override fun showRetry() {
        recyclerView.visibility = View.VISIBLE
    }

    /**
     * Emptying the rows leaves the list's visibility alone, so isErrorShown is unaffected.
     */
    override fun clearItems() = mAdapter.update(emptyList())

    /** A failed load shows here as the list being hidden (hideContent); showRetry brings it back. */
    override fun isErrorShown(): Boolean = recyclerView.visibility != View.VISIBLE

    /**
     * Clearing an error and showing the retry state are the same step here: both make the list
     * visible, after which isErrorShown returns false.
     */
    override fun hideError() = showRetry()

    /**
     * Only a positive button is set; confirming dismisses the dialog and then calls
     * presenter.onCancelClicked, while cancelling the dialog leaves the presenter untouched.
     */
    override fun showDiscardChangesDialog() {
        val builder = DialogBuilderFactory.createDialogBuilder(this)
        builder.setTitle(ResourceIds.discard_changes_title)
        builder.setMessage(ResourceIds.discard_changes_message)
        builder.setPositiveButton(ResourceIds.discard_changes_button) { dialog, which -> onDiscardConfirmed(this, dialog, which) }
        val dialog = builder.create()
        // A back press dismisses it, so the user can stay on the screen and keep the edits.
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Shown as an error-type toast lifted by the snackBarOffset dimension, converted to pixels.
     */
    override fun showSnackBarMessage(errorMessage: String) =
        showToast(errorMessage, ToastHelper.ToastType.ERROR, 1,
            resources.getDimensionPixelOffset(DimenIds.snackBarOffset))

    override fun showItems(items: MutableList<out BaseItem<*, *>>) = mAdapter.update(items)

    /**
     * Passes the full list together with the one position whose row changed.
     */
    override fun updateItemChanged(items: MutableList<out BaseItem<*, *>>, holderPosition: Int) =
                mAdapter.updateItem(items, holderPosition)

    override fun showQuickBalanceDialog()
    {
        // Builds a new dialog unless one is already showing, so repeated calls while it is open do
        // nothing; once the previous one is dismissed, a fresh dialog replaces it in
        // balanceDialog.
        if (!((balanceDialog != null) && balanceDialog!!.isShowing))
        {
            val builder = DialogBuilderFactory.createDialogBuilder(this)
            val view = layoutInflater.inflate(LayoutIds.dialog_view_quick_balance, null)
            builder.setView(view)
            balanceDialog = builder.create()
            // The info string resource is parsed as HTML, so markup in it shows as formatting in
            // the TextView.
            val infoMessage = Html.fromHtml(resources.getString(ResourceIds.accounts_quick_balance_info_message))
            val description = view.findViewById<View>(ViewIds.txt_quick_balance_message) as TextView
            description.setText(infoMessage)
            val balance = view.findViewById<View>(ViewIds.tv_quick_balance) as TextView
            // The amount shown is the fixed value 2689.90 formatted by CurrencyFormatter, not a
            // figure from the presenter.
            balance.setText(CurrencyFormatter.formatAmount(BigDecimal("2689.90"), true, false))
            view.findViewById<View>(ViewIds.btnDialogOk)
                .setOnClickListener { onBalanceDialogClick(this, it) }
            // The window animation is set before show so that it applies when the dialog opens.
            balanceDialog?.window?.attributes?.apply {
                windowAnimations = StyleIds.quickBalanceDialogAnimation
            }
            balanceDialog?.show()
        }
    }

    companion object {

        private val themeResId = ColorRes.themeColor

        fun createIntent(context: Context?) = Intent(context, SelectQuickBalanceActivity::class.java)

        /**
         * Each click wrapper here pairs ClickTracer.onClickEnter with onClickExit in finally, so
         * the exit is recorded even if the handler throws.
         */
        private fun onBackClick(activity: SelectQuickBalanceActivity, view: View) {
            ClickTracer.onClickEnter(view)
            try {
                navigateBack(activity, view)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        private fun onMenuActionClick(activity: SelectQuickBalanceActivity, view: View) {
            ClickTracer.onClickEnter(view)
            try {
                onMenuActionPerformed(activity, view)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        private fun onBalanceDialogClick(activity: SelectQuickBalanceActivity, view: View) {
            ClickTracer.onClickEnter(view)
            try {
                dismissBalanceDialog(activity, view)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        private fun navigateBack(activity: SelectQuickBalanceActivity, view: View) = activity.onBackPressed()

        /**
         * The save action only notifies the presenter; nothing on screen changes here.
         */
        private fun onMenuActionPerformed(activity: SelectQuickBalanceActivity, view: View) = activity.mSelectQuickBalancePresenter.onSaveClicked()

        private fun onDiscardConfirmed(activity: SelectQuickBalanceActivity, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            activity.mSelectQuickBalancePresenter.onCancelClicked()
        }

        /**
         * Does nothing when no dialog has been built; the reference is kept, so
         * showQuickBalanceDialog sees it as not showing and builds a new one next time.
         */
        private fun dismissBalanceDialog(activity: SelectQuickBalanceActivity, view: View) {
            activity.balanceDialog?.dismiss()
        }

    }
}
