/*
 * Shows a list of tax-detail rows, one per country, and passes every user action to
 * TaxResidencyPresenter2, which sends back a CountryView.UiState through renderState. Actions come
 * from the list items, the sticky button and the delete bottom sheet. The presenter is attached in
 * onResume and detached in onPause, and its state is restored in onCreate and saved in
 * onSaveInstanceState. Each renderState call rebuilds the whole adapter list. The same call also
 * shows or removes the add-country dialog, opens the delete sheet, picks the error layout and
 * enables or disables the primary button.
 */
package app.ntb.view2

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.recyclerview.widget.LinearLayoutManager
import app.ntb.presenter.TaxResidencyPresenter2
import app.ntb.presenter.TaxResidencyPresenter2.TaxResidencyErrorState
import app.ntb.view.CountryView
import app.ntb.view.NtbViewUtils
import app.resourceids3.ValueTable
import app.resources5.BaseFragment
import app.ui.theme.MqTheme
import app.ui.widget.BottomSheetWithStickyButton
import app.view.binding.RecyclerListBinding
import au.com.valrevan.banking.selralor.view.activity.StepFragmentActivity
import au.com.valrevan.banking.ntb.view.activity.ExistingCustomerApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.NtbTxnApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.OneClickTxnApplicationActivity
import au.com.valrevan.banking.ntb.view.holder.AddAnotherCountryViewHolder
import au.com.valrevan.banking.ntb.view.holder.CountryTaxDetailsViewHolder
import au.com.valrevan.banking.ntb.view.item.AddAnotherCountryItem
import au.com.valrevan.banking.ntb.view.item.CountryTaxDetailsItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.adapter.ItemListAdapter
import au.com.valrevan.recyclerview.item.LoadingItem
import au.com.valrevan.widget.SpaceItem
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dashboard.listener.NoOpDashboardItemClickListener
import javax.inject.Inject

/**
 * Screen where the user enters tax details for each overseas country they are a tax resident of.
 */
open class BelriViaDetailsFragment :
    BaseApplicationFragment(), CountryView, CountrySearchDialogFragment.CountrySearchCallback {

    /**
     * Set by one of the component injections in onAttachToContext, which must happen before
     * onCreate reads it.
     */
    @Inject
    lateinit var presenter: TaxResidencyPresenter2
    private lateinit var binding: RecyclerListBinding
    /**
     * Created once per fragment instance, so it survives view recreation. Its click listener is
     * set once in onCreate, and its items are replaced on each renderState.
     */
    private val adapter: ItemListAdapter = ItemListAdapter()

    /**
     * Each host check is a safe cast, so only the matching activity injects. If the context
     * matches none of them, the lateinit presenter stays unset and the first access in onCreate
     * throws UninitializedPropertyAccessException.
     */
    override fun onAttachToContext(context: Context) {
        // Inject from every host activity type that provides a component.
        (context as? NtbTxnApplicationActivity)?.getUsecaseComponent()?.injectProgressFragment(this)
        (context as? OneClickTxnApplicationActivity)?.oneClickTxnApplicationUsecaseComponent?.inject(this)
        (context as? ExistingCustomerApplicationActivity)?.component?.inject(this)
        (context as? StepFragmentActivity)?.useCaseComponent?.inject(this)
        super.onAttachToContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before the listener is wired and before onAttach in onResume, so the first
        // render after recreation uses the saved state.
        presenter.restoreInstanceState(savedInstanceState)
        adapter.setOnItemClickListener(object : CountryTaxItemListener() {
            override fun onAddCountryClick() {
                presenter.onCountrySelectionClicked()
            }

            override fun onTinChanged(id: String, tin: String) {
                presenter.onTinEntered(id, tin)
            }

            override fun onTinOptionChecked(id: String) {
                presenter.onTinDecisionMade(id, true)
            }

            // Unchecking the TIN option is reported as a country selection for that row id, not as
            // a TIN decision of false. The false decision only comes from onExemptionChecked.
            override fun onTinOptionUnchecked(id: String) {
                presenter.onCountrySelected(id)
            }

            override fun onExemptionChecked(id: String) {
                // Closes the keyboard left open by the TIN field before the row switches to the
                // exemption choice.
                hideKeyboard()
                presenter.onTinDecisionMade(id, false)
            }

            override fun onExemptionConfirmed(id: String, countryId: String) {
                presenter.onReasonSelected(id, countryId)
            }

            override fun onEventTracked(eventName: String) {
                presenter.trackEvent(eventName)
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with the fragment's own layoutInflater; the inflater and container parameters
        // are not used.
        binding = RecyclerListBinding.inflate(layoutInflater)
        return binding.rootView
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onAttach in onResume, so the presenter only holds this view while the
        // fragment is resumed.
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(ValueTable.overseas_tax_details_title)
        binding.includedActions.backButton.setOnClickListener(this::onNavigateBackClick)
        binding.stickyButton.setOnPrimaryButtonClickListener(this::onPrimaryButtonClick)

        // The same adapter instance is reattached each time the view is created, so items from the
        // last render are still present.
        binding.recyclerView.setAdapter(adapter)
        binding.recyclerView.setLayoutManager(LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false))
    }

    override fun onBack() {
        // Going back is reported to the presenter as skipping the TIN.
        presenter.onTinSkipped()
    }

    override fun onDismissed() {
        // Dismissal is reported to the presenter as confirming the TIN.
        presenter.onTinConfirmed()
    }

    override fun renderState(uiState: CountryView.UiState) {

        // The list is only rebuilt when stepResources is present; otherwise the previous items
        // stay on screen.
        if (uiState.stepResources != null) {
            // listOfNotNull drops the header if buildProgressHeaderItem returns null. For example,
            // with two countries and the add button showing, the list is header, space, two
            // country rows and the add item: five items.
            val adapterList = listOfNotNull<BaseItem<*, *>>(
                NtbViewUtils.buildProgressHeaderItem(uiState.stepResources),
                SpaceItem("Progress margin", "medium")
            ).toMutableList()

            if (uiState.showProgress) {
                adapterList += LoadingItem("loading")
            } else {
                adapterList += uiState.countries.map {
                    // selectedExemptionId is the id of the first option whose textRes equals the
                    // country's exemptionRes, or null when none matches.
                    CountryTaxDetailsItem(
                        CountryTaxDetailsItem.CountryTaxDetailsContent(
                            id = it.id,
                            countryName = it.name,
                            flagEmoji = it.flagEmoji,
                            tinSelected = it.userWillEnterTin,
                            tin = it.tin,
                            tinError = it.tinError,
                            exemptionRes = it.exemptionRes,
                            selectedExemptionId = uiState.exemptionOptions.firstOrNull { option ->
                                option.textRes == it.exemptionRes
                            }?.id,
                            exemptionOptions = uiState.exemptionOptions,
                            showTinExemption = it.showTinExemption,
                            exemptionEnabled = it.exemptionEnabled
                        )
                    )
                }
                if (uiState.showAddCountryButton) {
                    adapterList += AddAnotherCountryItem()
                }
            }
            adapter.setItems(adapterList)
        }
        // Both the flag and a non-null country name are required, because the sheet's message is
        // formatted with that name.
        if (uiState.showDeleteDialog && uiState.deleteDialogCountryName != null) {
            showDeleteBottomSheet(uiState.deleteDialogCountryName)
        }
        // The dialog is reconciled both ways on every render: it is shown when the flag is set and
        // no dialog is attached, and removed when the flag is clear.
        if (uiState.showAddCountryDialog) {
            showAddCountryDialog()
        } else {
            removeAddCountryFragment()
        }

        // The retry action in the unknown-error layout calls presenter.onResume. Every other state
        // maps to a fixed layout or confirmation.
        when (uiState.errorState) {
            TaxResidencyErrorState.ERROR_STATE_NONE -> applyDefaultLayout()
            TaxResidencyErrorState.ERROR_STATE_UNKNOWN -> showRetryErrorState {
                presenter.onResume()
            }
            TaxResidencyErrorState.ERROR_STATE_APPLICATION_CANCELLED -> showCloseOnlyConfirm()
            TaxResidencyErrorState.ERROR_STATE_APPLICATION_DECLINED -> showRetryConfirm()
            TaxResidencyErrorState.ERROR_STATE_APPLICATION_EXPIRED -> showDualConfirm()
        }
        // Set on every render, including renders that skip the list rebuild.
        binding.stickyButton.primaryEnabled = uiState.nextEnabled
    }

    /**
     * Does nothing when no child fragment is tagged "add_country".
     */
    private fun removeAddCountryFragment() {
        childFragmentManager.findFragmentByTag("add_country")?.let {
            childFragmentManager.beginTransaction()
                .remove(it)
                .commit()
        }
    }

    /**
     * showBottomSheet is the Compose state that keeps the sheet visible. Each handler below calls
     * the presenter first and then sets the state to false to close the sheet.
     */
    private fun showDeleteBottomSheet(countryName: String) {
        NtbViewUtils.showBottomSheet(
            activity = activity,
            onBottomSheetLaunchComposable = { showBottomSheet ->
                BottomSheetWithStickyButton(
                    title = getResourceString(ValueTable.delete_country_title),
                    primaryText = getResourceString(ValueTable.delete_country_confirm),
                    secondaryText = getResourceString(ValueTable.delete_country_cancel),
                    onPrimaryClick = { onDeleteConfirmed(showBottomSheet) },
                    onSecondaryClick = { onDeleteDeclined(showBottomSheet) },
                    onDismiss = { onDeleteDismissed(showBottomSheet) }

                ) {
                    Text(
                        getResourceString(ValueTable.delete_country_message, countryName),
                        modifier = Modifier.padding(
                            start = MqTheme.space.horizontalPadding,
                            end = MqTheme.space.horizontalPadding,
                            top = MqTheme.space.topPadding
                        ),
                        color = MqTheme.colors.bodyText,
                        style = MqTheme.typography.body
                    )
                }
            }
        )
    }

    private fun onDeleteDismissed(showBottomSheet: MutableState<Boolean>) {
        // Dismissing the sheet without choosing is reported as onNoTinClicked, not as a decline.
        presenter.onNoTinClicked()
        showBottomSheet.value = false
    }

    private fun onDeleteConfirmed(showBottomSheet: MutableState<Boolean>) {
        // Confirming the delete passes true; declining in onDeleteDeclined passes false.
        presenter.onDismissRequested(true)
        showBottomSheet.value = false
    }

    private fun onDeleteDeclined(showBottomSheet: MutableState<Boolean>) {
        presenter.onDismissRequested(false)
        showBottomSheet.value = false
    }

    private fun showAddCountryDialog() {
        // renderState can run many times while the flag stays set, so the tag lookup keeps a
        // second dialog from being stacked.
        if (childFragmentManager.findFragmentByTag("add_country") == null) {
            // don't show the dialog again
            createAddCountryDialog().show(childFragmentManager, "add_country")
        }
    }

    /**
     * Open so subclasses can supply a different dialog. The step comes from the presenter and
     * falls back to this fragment's step when the presenter returns null.
     */
    protected open fun createAddCountryDialog(): BaseFragment {
        return CountrySearchDialogFragment().withFlowStep(
            presenter.getCurrentStep() ?: step
        )
    }

    private fun onNavigateBackClick(view: View) {
        resetStep()
    }

    private fun onPrimaryButtonClick(view: View) {
        presenter.onAddTinClicked()
    }

    /**
     * Combines a no-op click-listener base with both holder listener interfaces, so the adapter
     * needs one object that covers country rows and the add-country row.
     */
    abstract class CountryTaxItemListener :
        NoOpDashboardItemClickListener(),
        CountryTaxDetailsViewHolder.TaxDetailsListener,
        AddAnotherCountryViewHolder.OnAddCountryClickListener

    companion object
}
