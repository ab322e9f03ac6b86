/*
 * Lets the user pick accounts for a report and hands the result back to the calling screen. It
 * reads an account list and a report type from the launching intent, injects a presenter built
 * from them, and shows the items in a vertical list with a sticky done button. The presenter is
 * attached in onResume and detached in onPause, and it drives the screen through view callbacks.
 * showAccounts finishes with RESULT_OK and the account list; showProgress finishes with
 * RESULT_CANCELED.
 */
package au.com.valrevan.reports.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.view.BaseActivity
import app.mvp.views.AccountListView
import app.ui.binding.StickyButtonBinding2
import app.reports.di.AccountReportFactory
import app.reports.di.AccountPickerComponent
import javax.inject.Inject
import labels.Strings
import app.dashboard.listener.BaseDashboardItemListener
import mqui.customview.MqStickyButton
import palette.ColorRes
import app.accounts.presenter.ReportListPresenter
import app.util2.isAtLeastAndroid13
import app.core.EdgeToEdgeHelper
import app.util3.getAppComponent
import app.util3.toMutableCopy

/**
 * Activity class to pick an account
 */
class AccountPickerActivity : BaseActivity(), AccountListView {

    /**
     * Set by setUpPresenter's inject call, so it is only usable after that call in onCreate.
     */
    @Inject
    lateinit var presenter: ReportListPresenter

    private lateinit var binding: StickyButtonBinding2

    private val actionView: TextView
        get() = binding.txtAction

    private val adapter = ItemAdapter()

    val titleView: TextView
        get() = binding.txtToolbarTitle

    val doneButton: MqStickyButton
        get() = binding.doneStickyButton

    val recyclerView: RecyclerView
        get() = binding.recyclerView

    override fun getThemeColorRes() = ColorRes.themeColor

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before any other line here touches the presenter. Missing extras throw
        // IllegalArgumentException at this point, so the activity fails to start.
        setUpPresenter()

        super.onCreate(savedInstanceState)

        binding = StickyButtonBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        binding.iconImage.setOnClickListener { handleCancel() }
        binding.txtAction.setOnClickListener { handleAction() }

        titleView.setText(Strings.accountPickerTitle)
        doneButton.setOnPrimaryButtonClickListener { presenter.refreshReports() }

        recyclerView.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        recyclerView.adapter = adapter

        EdgeToEdgeHelper.applyColorRes(this, ColorRes.systemBarColor, ColorRes.systemBarColor)
    }

    /**
     * Back does not close the screen directly; it goes to the presenter, and closing is left to
     * the callbacks that call finish.
     */
    override fun onBackPressed() {
        presenter.loadReports()
    }

    override fun showEmptyState() {
        actionView.visibility = View.GONE
    }

    override fun showEmptyMessage() {
        // No-op.
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun hideProgress() {
        // No-op.
    }

    override fun refreshContent() {
        actionView.visibility = View.VISIBLE
    }

    override fun showAccounts(accountList: MutableList<Account>) {
        val data = Intent().apply {
            // The copy goes out under "accounts", the same key newIntent uses for the input list.
            putExtra(ACCOUNTS_DATA_KEY, accountList.toMutableCopy())
        }

        setResult(RESULT_OK, data)
        // Both calls are needed to close: the base back handling plus the launcher's finish, after
        // the result is set.
        super.onBackPressed()
        activityLauncher.finishActivity(this)
    }

    override fun showProgress() {
        // Despite the name, this ends the picker with no result data.
        setResult(RESULT_CANCELED)
        super.onBackPressed()
        activityLauncher.finishActivity(this)
    }

    override fun onPause() {
        super.onPause()
        // Clearing the item listener with the detach stops clicks while paused from reaching a
        // detached presenter. onResume restores both.
        presenter.onDetach()
        adapter.removeOnItemClickListener()
    }

    public override fun onResume() {
        super.onResume()
        presenter.onAttach(this)

        // Positions go to the presenter as list indexes.
        adapter.setOnItemClickListener(object : BaseDashboardItemListener() {
            override fun onClick(position: Int) {
                presenter.onReportClicked(position)
            }
        })
    }

    override fun getSmootherImpl(): ItemAdapter {
        return adapter
    }

    private fun setUpPresenter() {
        // The report type default of -1 marks it as missing. A caller passing reportId -1 to
        // newIntent is therefore rejected here with IllegalArgumentException.
        AccountPickerComponent
            .builder()
            .appComponent(getAppComponent())
            .accountReportFactory(
                AccountReportFactory(
                    intent.extras?.let { extras ->
                        if (isAtLeastAndroid13()) {
                            // Android 13 and above use the typed lookup; older versions use a safe
                            // cast. A missing bundle, a missing key or a wrong type all give null,
                            // and that null throws "A report must be provided".
                            extras.getSerializable("accounts", ArrayList::class.java)
                        } else {
                            extras.getSerializable("accounts") as? ArrayList<*>
                        }
                    } as ArrayList<Account>? ?: throw IllegalArgumentException("A report must be provided"),
                    intent.extras?.getLong(REPORT_TYPE_KEY, -1)?.takeIf { it != -1L }
                        ?: throw IllegalArgumentException("A report type must be provided")
                )
            )
            .build()
            .inject(this)
    }

    private fun handleAction() {
        presenter.onRetry()
    }

    fun handleCancel() {
        presenter.loadReports()
    }

    companion object {

        /**
         * Shared by the input intent and the result intent, and matches the literal read in
         * setUpPresenter.
         */
        private const val ACCOUNTS_DATA_KEY = "accounts"
        private const val REPORT_TYPE_KEY = "report_type"

        /**
         * Builds the intent that setUpPresenter reads. reportId must not be -1.
         */
        fun newIntent(
            context: Context,
            accountList: List<Account>,
            reportId: Long
        ): Intent = Intent(context, AccountPickerActivity::class.java).apply {
            putExtra(ACCOUNTS_DATA_KEY, accountList.toMutableCopy())
            putExtra(REPORT_TYPE_KEY, reportId)
        }
    }
}
