/*
 * Settings screen where the user picks which accounts feed the cash-flow prediction, sets two
 * switches and saves through CashFlowSettingsPresenter. The Launcher builds an intent carrying the
 * ids of accounts whose error code maps to PREDICATION_NOT_FOUND, plus a forecast flag. onCreate
 * reads both extras, shows or hides the forecast controls and subscribes to the presenter's
 * LiveData. Switch changes and row taps write straight into the presenter, and each account list
 * it emits is redrawn with error marks and a trailing how-it-works row. A save result of true
 * closes the screen; false shows an error toast.
 */
package au.com.valrevan.dashboard.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.dashboard.view.holder.CashFlowAccountsViewHolder
import au.com.valrevan.dashboard.view.holder.CashFlowHowItWorksBottomSheetViewHolder
import au.com.valrevan.dashboard.view.item.CashFlowAccountItem
import au.com.valrevan.dashboard.view.item.CashFlowHowItWorksBottomSheetItem
import au.com.valrevan.dashboard.view.item.CashFlowHowItWorksItem
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.applyInsetsPadding
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import au.com.valrevan.widget.ToastHelper
import app.sheet.BottomSheetController
import com.valrevan.service.api.cashflow.model.CashFlowErrorCode
import com.valrevan.service.api.cashflow.model.CashFlowErrorsDto
import app.dashboard.di2.EditCashFlowPrefComponent
import home.CashFlowSettingsPresenter
import app.dashboard.ui.CashFlowHowItWorksItemData
import app.analytics5.Screen
import app.analytics5.ScreenTracker
import resources.R
import app.analytics4.ScreenName
import analytics2.trackScreen
import app.util3.ViewModelFactory
import app.util3.getAppComponent
import app.util3.toMutableCopy
import app.ui.binding.SettingsScreenBinding
import javax.inject.Inject

class EditCashFlowPrefActivity : BaseActivity() {

    private lateinit var binding: SettingsScreenBinding

    private var adapter: ItemAdapter? = null
    /**
     * Ids read from the intent extra, or null when the launcher passed no error list; only
     * updateAccountList reads them, to flag rows.
     */
    private var errorAccountIds: List<String>? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<CashFlowSettingsPresenter>

    /**
     * The factory lookup is lazy, so viewModelFactory must be injected before the first access to
     * viewModel, which happens in observeViewModel.
     */
    private val viewModel: CashFlowSettingsPresenter by viewModels { viewModelFactory }

    /**
     * ********************************************* Base Class Life cycle *************************************************
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before anything reads viewModel; reading it
        // earlier would hit an uninitialized lateinit factory.
        injectDependencies()
        super.onCreate(savedInstanceState)

        binding = SettingsScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.container.applyInsetsPadding(top = true, keyboard = true)


        binding.image.setOnClickListener { onBackClick(it) }


        adapter = ItemAdapter()
        with(binding.rvSelectAccount) {
            layoutManager = LinearLayoutManager(this@EditCashFlowPrefActivity)
            adapter = this@EditCashFlowPrefActivity.adapter
        }

        errorAccountIds = intent.getStringArrayListExtra("cash_flow_error_accounts")
        // A missing extra defaults to true, so the forecast controls are shown unless the launcher
        // passed false.
        val isFeatureEnabled = intent.getBooleanExtra("forecast_feature_flag", true)

        if (isFeatureEnabled) {
            binding.switchShowForecast.setVisible()
            binding.txtShowForecast.setVisible()
            binding.editCashFlowDivider2.setVisible()

        } else {
            binding.switchShowForecast.setGone()
            binding.txtShowForecast.setGone()
            binding.editCashFlowDivider2.setGone()
        }

        observeViewModel()
        // CompoundButton also notifies these listeners when isChecked is set in code, so values
        // pushed by the presenter's observers are written back through setShowForecast and
        // setShowNet.
        binding.switchShowForecast.setOnCheckedChangeListener(::onShowForecastToggled)
        binding.secondSwitch.setOnCheckedChangeListener(::onEditAccountsToggled)
        binding.stickyButton.setOnPrimaryButtonClickListener(::onPrimaryButtonClick)
    }




    override fun onResume() {
        super.onResume()
        ScreenTracker.trackScreen(Screen.m_insights_cash_pred_edit)
        // Registered on every resume rather than once in onCreate.
        adapter?.setOnItemClickListener(object : CashFlowAccountsViewHolder.AccountItemListener {

            override fun onClick(position: Int) {
                // The cast requires that position holds an account row; the how-it-works row is
                // always last, so account rows occupy positions 0 to n-1.
                val accountId = (adapter?.items?.get(position) as CashFlowAccountItem).item.accountId
                // Tapping toggles membership in the presenter's accountIds, so a second tap on the
                // same row undoes the first; the list is not redrawn here.
                if (viewModel.accountIds.contains(accountId)) {
                    viewModel.accountIds.remove(accountId)
                } else {
                    viewModel.accountIds.add(accountId)
                }
            }

            override fun onHowItWorksClicked() {
                showHowItWorksFor()
            }

            override fun getRecyclerView(): RecyclerView =
                binding.rvSelectAccount

        })

    }

    /**
     * ****************************************** Private Functions ********************************************************
     */

    private fun injectDependencies() {
        val component = EditCashFlowPrefComponent.builder()
                .appComponent(getAppComponent())
                .build()
        component.inject(this)
    }

    private fun onBackClick(view: View) {
        navigateBack(view)
    }

    private fun onPrimaryButtonClick(view: View) {
        saveSelection(view)
    }

    /**
     * The view argument is ignored; this just runs the default back handling.
     */
    private fun navigateBack(view:View){
        super.onBackPressed()
    }



    private fun onShowForecastToggled(buttonView: CompoundButton, isChecked: Boolean) {
        viewModel.setShowForecast(isChecked)
    }

    /**
     * secondSwitch drives the presenter's showNet value, and updateEditAccountsSwitch mirrors it
     * back.
     */
    private fun onEditAccountsToggled(buttonView: CompoundButton, isChecked: Boolean) {
        viewModel.setShowNet(isChecked)
    }

    private fun saveSelection(view: View) {
        // Nothing waits here; the outcome arrives later through the isSaving observer and
        // handleSaveResult.
        viewModel.saveSettings()
    }

    private fun showHowItWorksFor() {
        showHowItWorksSheet()
    }

    private fun showHowItWorksSheet() {
        analytics.trackScreen(ScreenName.INSIGHT_CASH_PRED_WORKS.label)
        ScreenTracker.trackScreen(Screen.m_insights_cash_pred_works)
        // A new controller is built on each call, and the Got-it callback dismisses that same
        // instance.
        val sheet = BottomSheetController()
        val item = arrayOf(CashFlowHowItWorksBottomSheetItem(CashFlowHowItWorksItemData(
                baseContext.getString(R.string.how_it_works_net_desc),
                baseContext.getString(R.string.how_it_works_done)))).toList()
        // Passed cancelable = false with a single explanatory item; onGotItClicked is the handler
        // that dismisses it.
        sheet.show(this, null, onItemClickListener = object : CashFlowHowItWorksBottomSheetViewHolder.HowItWorksSheetListener() {
            override fun onGotItClicked() {
                sheet.dismissSheet()
            }

        }, sheetModelList = item, cancelable = false, skipCollapsed = true, showDragHandle = true)

    }

    /**
     * ****************************************** View Updates ********************************************************
     */

    /**
     * Subscribe to view model updates
     */
    private fun observeViewModel() {
        viewModel.showNet.observe(this, Observer(::updateEditAccountsSwitch))
        viewModel.showForecast.observe(this, Observer(::updateShowForecastSwitch))
        viewModel.accountItems.observe(this, Observer(::updateAccountList))
        viewModel.isSaving.observe(
                this,
                Observer(::handleSaveResult))
        viewModel.isLoading.observe(this, Observer(::handleLoading))
    }

    private fun updateEditAccountsSwitch(isEditAccountsEnabled: Boolean) {
        binding.secondSwitch.isChecked = isEditAccountsEnabled
    }

    private fun updateShowForecastSwitch(isShowForecastEnabled: Boolean) {
        binding.switchShowForecast.isChecked = isShowForecastEnabled
    }

    private fun updateAccountList(newAccountList: List<CashFlowAccountItem.CashFlowAccount>) {
        // With a non-empty error list, each account is rebuilt with its error flag set only if its
        // id is listed and the feature flag is true. For example, with errors ["a1"], accounts a1
        // and a2 and the flag true, only a1 is flagged; with the flag false, neither is. Otherwise
        // accounts are wrapped unchanged.
        val updatedAccountList: MutableList<BaseItem<*, *>> = if (errorAccountIds?.isNullOrEmpty()?.not() == true) {
            newAccountList.map {
                val isFeatureEnabled = intent.getBooleanExtra("forecast_feature_flag", true)
                val hasAccounErrorState = errorAccountIds?.contains(it.accountId)?.and(isFeatureEnabled) ?: false
                (CashFlowAccountItem(CashFlowAccountItem.CashFlowAccount(it.accountId, it.accountName, it.accountNumber, it.isSelected, hasAccounErrorState)))
            }
        } else {
            newAccountList.map {
                CashFlowAccountItem(it)
            }
        }.toMutableCopy()
        // The explanation row is always appended last, so n accounts give n+1 adapter rows.
        updatedAccountList.add(CashFlowHowItWorksItem(CashFlowHowItWorksItem.CashFlowHowItWorks(baseContext.getString(R.string.how_it_works_net_desc))))
        adapter?.update(updatedAccountList)
    }

    /**
     * Handle return of whether preference has been saved or not
     * @param hasState whether the preference was saved
     */
    private fun handleSaveResult(hasState: Boolean) {
        // True closes the screen through onBackPressed; false keeps it open and shows a generic
        // error toast.
        if (hasState) {
            onBackPressed()
        } else {
            showToast(baseContext.getString(R.string.some_error), ToastHelper.ToastType.ERROR)
        }
    }

    /**
     * Show/Hide blocking progress bar depending on updates
     * @param isLoading whether the progress dialog should be shown
     */
    private fun handleLoading(isLoading: Boolean) = if (isLoading) {
        showProgressDialog()
    } else {
        hideProgressDialog()
    }

    companion object Launcher {

        /**
         * Only errors whose code maps to PREDICATION_NOT_FOUND contribute their accountId. For
         * example, errors for a1 (not found) and a2 (another code) put ["a1"] in the extra. A null
         * list yields a null extra, so no row is flagged.
         */
        fun createIntent(context: Context, cashFlowErrors: List<CashFlowErrorsDto>?, showForeCastFeatureFlag:Boolean): Intent {
            return Intent(context, EditCashFlowPrefActivity::class.java)
                    .putStringArrayListExtra("cash_flow_error_accounts", cashFlowErrors?.filter { CashFlowErrorCode.fromValue(it.code) == CashFlowErrorCode.PREDICATION_NOT_FOUND }?.map { it.accountId }?.toMutableCopy())
                    .putExtra("forecast_feature_flag", showForeCastFeatureFlag)
        }
    }
}
