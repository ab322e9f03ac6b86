/*
 * Shows the saved payee list on the manage-payees screen and opens PayeeEditFragment to add or
 * edit a payee. Before the add action opens the editor, it stores the scroll position of the
 * current tab's list. When the list is shown again, the payee last edited is read from the
 * activity's view model, highlighted, then cleared. While that payee is pending, isScrollBlocked
 * reports true. Screen analytics run in onResume, because trackScreenView is left empty.
 */
package payees.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import analytics2.AnalyticsEvent
import analytics2.trackScreenOnly
import app.analytics4.ScreenName
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import au.com.valrevan.R
import app.creditcard.repayment2.PayeeSelectorFragmentV2
import app.di8.DaggerPaymentsInjector
import app.di8.PayeeEditorModule
import app.payment.presenter.PayeeSelectorPresenter
import app.util3.getAppComponent
import app.util3.setVisible
import au.com.valrevan.banking.payeesandbillers.view.activity.PayeesAndBillersActivity
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.NominatedAccount
import au.com.valrevan.repository.payment.model.Payee

class PayeeListFragment : PayeeSelectorFragmentV2() {

    private fun onAddNewPayeeClicked(view: View) {
        analytics.trackEvent(AnalyticsEvent("add_new_payee"))
        // Any tab other than the first maps to the second attached list.
        val index = if (binding.tabLayout.selectedTabPosition == 0) 0 else 1
        // If no list is attached at that index, nothing is stored and the editor is not opened.
        payeeAdapter?.getAttachedViews()?.getOrNull(index)?.let {recyclerView ->
            val lastPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            rememberPosition(lastPosition)
            (activity as? PayeesAndBillersActivity)?.showFragment(PayeeEditFragment.newInstance())
        }
    }

    /**
     * The add button stays disabled until loading ends, and again whenever the empty state is
     * shown.
     */
    override fun hideLoading() {
        super.hideLoading()
        binding.imgAdd.isEnabled = true
    }

    override fun showEmptyState() {
        super.showEmptyState()
        binding.imgAdd.isEnabled = false
    }

    override fun setFixedContentVisible(show: Boolean) {
        binding.noSavedPayeesTitle.setVisible(show)
        binding.noSavedPayeesSubtext.setVisible(show)
    }

    override fun onAddPayee() {
        activity?.finish()
    }

    override fun injectDependencies() {
        DaggerPaymentsInjector.newBuilder()
            .setAppContext(requireActivity().getAppComponent())
            .setDomainModule(PayeeEditorModule(true))
            .build()
            .injectPayeeSelectorFragmentV2(this)
    }

    override fun isScrollBlocked(): Boolean {
        // Stays true from the editor's save until showPayeesAndNominated clears the payee.
        return (requireActivity() as PayeesAndBillersActivity).viewModel.getLastEditedPayee() != null
    }

    override fun onClickPayee(
        payee: Payee,
        payeeTag: String?
    ) {
        // A tap passes "tap_to_edit" and a swipe passes "swipe_to_edit". Either non-null action
        // makes the editor's PayID header read as an edit.
        analytics.trackEvent(AnalyticsEvent("view_payee_details"))
        (activity as? PayeesAndBillersActivity)?.showFragment(PayeeEditFragment.newInstance(payee, "tap_to_edit"))
    }

    /**
     * Left empty so screen tracking happens only in onResume.
     */
    override fun trackScreenView() {}

    override fun onClickEditPayee(payee: Payee) {
        (activity as? PayeesAndBillersActivity)?.showFragment(PayeeEditFragment.newInstance(payee, "swipe_to_edit"))
    }

    override fun onClickNominatedAccount(account: NominatedAccount, view: View) {}

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the screen context and screen view are reported again each time
        // the user returns from the editor.
        MeltaTecSdk.setContext(Screen.m_manage_payee_billers)
        setScreenName(ScreenName.MANAGE_PAYEE_BILLERS.label)
        analytics.trackScreenOnly(screenName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.collapsingContainer.setVisible(false)
        (binding.contentLayout.layoutParams as LinearLayout.LayoutParams).apply {
            topMargin = 0
            binding.contentLayout.layoutParams = this
        }

        with(binding.txtTitle) {
            setText(getString(R.string.manage_payees_title))
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                marginStart = 0
            }
        }

        binding.imgAdd.setVisible(true)
        binding.imgAdd.setOnClickListener { onAddNewPayeeClicked(it) }
        // Ties the add button and search field to the SDK's custom attributes.
        MeltaTecSdk.attachView(BcCustomAttribute.bc_payment_new_payee_button, binding.imgAdd)

        MeltaTecSdk.attachView(BcCustomAttribute.bc_payments_search_textfield, binding.searchBar.edtSearch)
    }

    override fun showPayeesAndNominated(
        payeeItems: List<BaseItem<*, *>>,
        nominatedAccountItems: List<BaseItem<*, *>>,
        presenterUIState: PayeeSelectorPresenter.PresenterUIState
    ) {
        super.showPayeesAndNominated(payeeItems, nominatedAccountItems, presenterUIState)
        // Tabs are hidden but the first tab is still selected, so the add action's index resolves
        // to 0.
        hideTabs()
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0))
        // Highlight the payee that was just edited, then clear it
        (requireActivity() as PayeesAndBillersActivity).let { activity ->
            activity.viewModel.getLastEditedPayee()?.let { payee ->
                highlightPayee(payee)
                // Clearing after the highlight makes it happen only once and lets isScrollBlocked
                // return false.
                activity.viewModel.clearLastEditedPayee()
            }
        }
    }
}
