/*
 * Lets the user pick one account from a list of options, shown in a RecyclerView that is rebuilt
 * from each UI state the presenter sends. A single adapter lives as long as the fragment. onCreate
 * gives it a click listener that passes the selected index to the presenter, and each new view
 * attaches the RecyclerView to that same adapter. The presenter is injected from whichever of
 * three host activities the fragment attaches to, and it is attached only between onResume and
 * onPause. Step resources from the shared view model fill the progress header and can replace the
 * next button label.
 */
package app.ntb.view2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ntb.presenter.ApplicationListPresenter
import app.ntb.view.bindProgressHeader
import app.ntb.view.buildProgressHeaderItem
import app.resources5.TypeEightIds as IconIds
import app.util3.viewLifecycleProperty
import au.com.valrevan.banking.ntb.R
import au.com.valrevan.banking.ntb.databinding.FragmentSelectJointAccountHolderBinding
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.view.activity.ExistingCustomerApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.OneClickTxnApplicationActivity
import au.com.valrevan.banking.ntb.view.holder.SelectableTextViewHolder
import au.com.valrevan.banking.ntb.view.item.NtbIconTextItem
import au.com.valrevan.banking.ntb.view.item.SelectableTextItem
import au.com.valrevan.banking.savings.view.activity.SavingsApplicationActivity
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.adapter.ItemListAdapter
import au.com.valrevan.view.setVisible
import au.com.valrevan.widget.SpaceItem
import dashboard.listener.NoOpDashboardItemClickListener
import javax.inject.Inject

class SelectJointAccountHolderFragment : BaseApplicationFragment(), JointAccountSelectionView {

    @Inject
    lateinit var presenter: ApplicationListPresenter

    /**
     * Created once per fragment instance, so it survives view recreation; the new RecyclerView is
     * attached to it again in onViewCreated.
     */
    private var adapter = ItemListAdapter()

    private var binding: FragmentSelectJointAccountHolderBinding by viewLifecycleProperty()

    /**
     * Combines the no-op dashboard listener with the account selection callback, so one object can
     * serve as the adapter's click listener while only onAccountSelected needs to be written.
     */
    abstract class AccountSelectionListener : NoOpDashboardItemClickListener(), SelectableTextViewHolder.OnAccountSelectedListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSelectJointAccountHolderBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes this observer when the view is destroyed, so a
        // recreated view gets one fresh observer.
        stepResourcesViewModel.overlayDetails.observe(viewLifecycleOwner, Observer { it?.let { observeAccountResources(it) } })
        setTitle(R.string.savings_select_account_title)
        binding.summarySection.closeButton.setOnClickListener { onCloseClicked(it) }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.nextStickyButton.setVisible()
    }

    override fun onAttachToContext(context: Context) {
        registerActivityListeners(context)
        super.onAttachToContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.restoreInstanceState(savedInstanceState)
        // Set in onCreate rather than per view, because the adapter outlives the views; the
        // selected option's index is passed straight to the presenter.
        adapter.setOnItemClickListener(object : AccountSelectionListener() {
            override fun onAccountSelected(accountId: Int) {
                presenter.onApplicationSelected(accountId)
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
        binding.nextStickyButton.setOnPrimaryButtonClickListener { onNextClicked(it) }
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }

    /**
     * The error views toggle on every state. The list is rebuilt only when stepResources is
     * present; a state without it leaves the previous items in place but still updates the button
     * and the progress bar.
     */
    override fun showState(uiState: JointAccountSelectionView.JointAccountSelectionUiState) {
        val showError = uiState.showLoadingError
        ErrorStateViews.applyErrorState(showError, binding.statusView, binding.layoutContent) { onRetryClicked() }
        uiState.stepResources?.let { step ->
            val items = mutableListOf<BaseItem<*, *>>()
            items.addAll(
                listOfNotNull(
                    buildProgressHeaderItem(step),
                    SpaceItem("Header margin", "xlarge")
                )
            )
            // An item is checked only when its index equals selectedOptionIndex. For options with
            // indexes 0, 1 and 2 and a selection of 1, only the second item is checked; a
            // selection matching no index leaves all items unchecked.
            val accounts = uiState.options.map { account ->
                SelectableTextItem(
                    content = SelectableTextItem.Content(
                        id = account.index,
                        name = account.name,
                        showAccountDetail = account.hasAccountDetail,
                        bsbAndAccountNumber = account.bsbAccountNumber,
                        balance = account.balance,
                        productName = account.productName,
                        checked = (account.index == uiState.selectedOptionIndex)
                    )
                )
            }
            items.addAll(accounts)
            // The duplicate warning is added below the accounts only when the flag is set and a
            // non-empty name is given.
            if (uiState.showDuplicateMacsWarning && !uiState.duplicateMacsName.isNullOrEmpty()) {
                val iconImageId = IconIds.duplicateAccountIcon
                val duplicateMac = uiState.duplicateMacsName
                // A name with " and " in it, such as "A and B", takes "They" as the pronoun. A
                // single name such as "Sam" fills both format arguments, so the message uses "Sam"
                // twice.
                val pronoun = if (duplicateMac?.contains(" and ") == true) "They" else uiState.duplicateMacsName
                val message = getString(R.string.savings_please_choose_a_different_account, uiState.duplicateMacsName, pronoun)
                items.add(NtbIconTextItem(NtbIconTextItem.Content(iconImageId, message)))
            }
            items.add(SpaceItem("Bottom margin", "xlarge"))
            adapter.setItems(items)
        }

        val buttonEnabled = uiState.enableNextButton
        binding.nextStickyButton.primaryEnabled = buttonEnabled

        if (uiState.showProgress) showProgressBar() else onLoadComplete()
    }

    /** Completes once the page manager has moved the flow on from this step. */
    override fun proceedToNextStep(): io.reactivex.rxjava3.core.Completable =
        io.reactivex.rxjava3.core.Completable.create { emitter ->
            val moved = observeCurrentStep().subscribe({ emitter.onComplete() }, { emitter.onError(it) })
            // Disposing the returned Completable also disposes the inner subscription to the
            // current step.
            emitter.setCancellable { moved.dispose() }
        }

    private fun onNextClicked(view: View) {
        presenter.onBackClicked()
    }

    private fun onCloseClicked(view: View) {
        resetStep()
    }

    private fun onRetryClicked() {
        presenter.onRefresh()
    }

    private fun observeAccountResources(resources: ApplicationResourceProvider.StepResources) {
        resources.bindProgressHeader(headerDescriptionView = binding.emptyMessageText) {
            applyButtonText(it)
        }
    }

    /**
     * The label comes from the step's text map under this key; if the key is missing, the default
     * continue label is used.
     */
    private fun applyButtonText(map: Map<String, String>) {
        val text = map["text_key_select_joint_account_button_name"] ?: getString(R.string.existing_joint_continue_button)
        binding.nextStickyButton.primaryLabel = text
    }

    /**
     * Each safe cast injects only when the context is that activity type; a host that matches none
     * of the three leaves the presenter uninitialised, and onCreate would then fail on it.
     */
    fun registerActivityListeners(context: Context) {
        (context as? OneClickTxnApplicationActivity)?.oneClickTxnApplicationUsecaseComponent?.inject(this)
        (context as? ExistingCustomerApplicationActivity)?.component?.inject(this)
        (context as? SavingsApplicationActivity)?.component?.inject(this)
    }
}
