/*
 * Shows an editable list of overseas tax residency countries as step 2 of 3, where each row holds
 * a TIN or an exemption choice. In onCreate one listener is attached to the adapter, and every row
 * event is forwarded to BelriViaViewModel. onViewCreated binds the buttons and RecyclerView and
 * then observes uiState. Each emission rebuilds the whole item list and, based on state flags,
 * opens or closes the add-country dialog and the delete sheet. The view model's factory is
 * injected in onAttachToContext and must be set before viewModel is first read.
 */
package belrivia

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.banking.ntb.view.holder.AddAnotherCountryViewHolder
import au.com.valrevan.banking.ntb.view.holder.CountryTaxDetailsViewHolder
import au.com.valrevan.banking.ntb.view.item.AddAnotherCountryItem
import au.com.valrevan.banking.ntb.view.item.CountryTaxDetailsItem
import au.com.valrevan.banking.ntb.view.item.ProgressHeaderItem
import au.com.valrevan.banking.oneclick.databinding.FragmentBelriViaDetailsEditorBinding
import au.com.valrevan.banking.termdeposit.view.activity.TermDepositApplicationActivity
import au.com.valrevan.banking.termdeposit.viewmodel.BelriViaViewModel
import au.com.valrevan.banking.termdeposit.viewmodel.BelriViaViewModel.BelriViaDetailsState
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.adapter.ItemListAdapter
import au.com.valrevan.recyclerview.item.LoadingItem
import au.com.valrevan.view.applyInsetsPadding
import au.com.valrevan.view.beginAutoTransition
import au.com.valrevan.widget.SpaceItem
import app.ui.widget.BottomSheetWithStickyButton
import app.ntb.view.showFullScreenComposeView
import dashboard.listener.NoOpDashboardItemClickListener
import javax.inject.Inject
import app.ui.widget2.showErrorOrContent
import app.resources5.TypeEightIds
import termdeposit.R
import theme.AppTheme
import app.util3.ViewModelFactory
import app.util3.viewLifecycleProperty
import sharedui.R as SharedR

class BelriViaDetailsFragment : TermDepositFragment(), BelriViaCountriesFragment.Listener {

    /**
     * The factory lambda runs on first access. If the host was not a
     * TermDepositApplicationActivity, injection was skipped and reading the lateinit factory
     * throws UninitializedPropertyAccessException.
     */
    override val viewModel: BelriViaViewModel by viewModels {
        belriViaDetailsViewModelFactory
    }

    /**
     * Assigned in onCreateView and read in onViewCreated and in renderState, which runs only from
     * the observer tied to viewLifecycleOwner.
     */
    private var binding by viewLifecycleProperty<FragmentBelriViaDetailsEditorBinding>()

    @Inject
    lateinit var belriViaDetailsViewModelFactory: ViewModelFactory<BelriViaViewModel>

    /**
     * Created once per fragment instance, so it survives view recreation and is attached to each
     * new RecyclerView in onViewCreated.
     */
    private var countryAdapter: ItemListAdapter = ItemListAdapter()

    override fun onAttachToContext(context: Context) {
        (context as? TermDepositApplicationActivity)?.component?.inject(this)
        super.onAttachToContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate rather than onViewCreated, so the listener is attached once per
        // fragment, not once per view.
        countryAdapter.setOnItemClickListener(
            object : ItemActionListener() {
                // Tracking events from rows are deliberately ignored here.
                override fun onEventTracked(eventName: String) { }

                // Routes to the same view model call as the header's action button in
                // onViewCreated.
                override fun onAddCountryClick() { viewModel.openAddCountry() }

                // The TIN option relies on setTinOption's default, while the exemption passes
                // false explicitly.
                override fun onTinOptionChecked(id: String) { viewModel.setTinOption(id = id) }

                override fun onExemptionChecked(id: String) { viewModel.setTinOption(id = id, isTinOptionSelected = false) }

                // Passes both the row id and the chosen countryId, unlike the other row callbacks,
                // which pass only the row id.
                override fun onExemptionConfirmed(
                    id: String,
                    countryId: String,
                ) { viewModel.selectExemptionOption(id, countryId) }

                // Every TIN edit is pushed to the view model, which then emits a new state that
                // renderState turns into fresh items.
                override fun onTinChanged(
                    id: String,
                    tin: String,
                ) { viewModel.setCountryTin(id, tin) }

                // The row's close button removes the country, after the confirmation sheet.
                override fun onTinOptionUnchecked(id: String) { viewModel.setCountryToDelete(id) }
            },
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflates without a container, and the fragment manager attaches the returned root.
        binding = FragmentBelriViaDetailsEditorBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(R.string.overseas_tax_details_title)

        binding.header.actionButton.setOnClickListener { viewModel.openAddCountry() }
        binding.buttonContinue.setOnClickListener { viewModel.saveTin() }

        binding.recyclerView.apply {
            adapter = countryAdapter
            // A vertical list that is not reversed, so the progress header stays first.
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }

        // Pads the button bar by the bottom system inset so the continue button is not covered.
        binding.layoutButtons.applyInsetsPadding(bottom = true)

        binding.statusView.applyInsetsPadding(bottom = true)

        // Observation starts last, so the adapter and click handlers exist before the first
        // renderState call.
        observeViewModelState()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the country list is requested again
        // whenever the screen returns to the foreground.
        viewModel.openTaxResidentCountries()
    }

    private fun scrollToTopAndRender(state: BelriViaDetailsState) {
        // The fragment's root view is assumed to be a ViewGroup, and the cast throws otherwise.
        // The transition is started before rendering so that the resulting layout changes animate.
        val dashboardRootView = view as ViewGroup
        dashboardRootView.beginAutoTransition()
        renderState(state)
    }

    private fun showAddCountryDialog() {
        // This tag is shared with dismissAddCountryDialog. The lookup stops repeated emissions
        // with showAddCountryDialog still true from stacking duplicate dialogs.
        val tag = "add_country"
        if (childFragmentManager.findFragmentByTag(tag) == null) {
            BelriViaCountriesFragment().show(childFragmentManager, tag)
        }
    }

    private fun showDeleteBottomSheet(countryName: String) {
        // Dismissing the sheet and pressing cancel both report onAddCountryDismissed, and
        // confirming reports confirmCountryDeletion. Each callback then hides the sheet through
        // showBottomSheet.
        showFullScreenComposeView(activity) { showBottomSheet ->
            BottomSheetWithStickyButton(
                title = getString(SharedR.string.remove_country_title),
                primaryText = getString(SharedR.string.remove_country_confirm),
                secondaryText = getString(SharedR.string.remove_country_cancel),
                onDismiss = {
                    viewModel.onAddCountryDismissed()
                    showBottomSheet.value = false
                },
                onSecondaryClick = {
                    viewModel.onAddCountryDismissed()
                    showBottomSheet.value = false
                },
                onPrimaryClick = {
                    viewModel.confirmCountryDeletion()
                    showBottomSheet.value = false
                },
                content = {
                    Text(
                        text = getString(SharedR.string.remove_country_message, countryName),
                        modifier = Modifier.padding(
                            start = AppTheme.spacing.large,
                            top = AppTheme.spacing.medium,
                            end = AppTheme.spacing.large,
                        ),
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typography.bodyMedium,
                    )
                },
            )
        }
    }

    private fun dismissAddCountryDialog() {
        val tag = "add_country"
        // Does nothing when no dialog is shown. commit is asynchronous, so the removal completes
        // after this call returns.
        childFragmentManager
            .findFragmentByTag(tag)
            ?.let { fragment ->
                childFragmentManager.beginTransaction().remove(fragment).commit()
            }
    }

    /**
     * Builds the full list on every call. It holds the header, a spacer, and then either a loading
     * row or one row per selected country plus an optional add row. For example, two countries
     * with the add button give 5 items, while showProgress gives 3 items.
     */
    fun renderState(state: BelriViaDetailsState) {
        val items = mutableListOf<BaseItem<*, *>>().apply {
            add(
                ProgressHeaderItem(
                    ProgressHeaderItem.Content(
                        step = 2,
                        stepTotal = 3,
                        progressIcon = TypeEightIds.icUsersStrongLargeLightStereo,
                        title = getString(R.string.overseas_tax_step_name),
                    ),
                ),
            )
            add(SpaceItem("Progress margin", "medium"))

            if (state.showProgress) {
                add(LoadingItem("loading"))
            } else {
                // exemptionOptions comes from the state and is shared by every row. All other
                // fields come from that row's own country.
                val countryItems =
                    state.selectedCountries.map { uiSelectedCountry ->
                        CountryTaxDetailsItem(
                            CountryTaxDetailsItem.CountryTaxDetailsContent(
                                id = uiSelectedCountry.id,
                                countryName = uiSelectedCountry.name,
                                flagEmoji = uiSelectedCountry.flagEmoji,
                                tinSelected = uiSelectedCountry.isTinOptionSelected,
                                tin = uiSelectedCountry.tin,
                                tinError = uiSelectedCountry.tinError,
                                exemptionRes = uiSelectedCountry.exemptionRes,
                                exemptionOptions = state.exemptionOptions,
                                selectedExemptionId = uiSelectedCountry.exemptionId,
                                showTinExemption = uiSelectedCountry.showTinExemption,
                                exemptionEnabled = uiSelectedCountry.exemptionEnabled,
                            ),
                        )
                    }

                addAll(countryItems)
                if (state.showAddCountryButton) {
                    add(AddAnotherCountryItem())
                }
            }
        }

        // Replaces the adapter's whole item list with the one built above.
        countryAdapter.setItems(items)

        // Both the flag and a non-null id are required. A missing country name is shown as an
        // empty string.
        if (state.showDeleteDialog && state.countryIdToDelete != null) {
            showDeleteBottomSheet(state.deleteDialogCountryName.orEmpty())
        }

        // The dialog follows the state on every emission: true shows it at most once, and false
        // removes any open instance.
        if (state.showAddCountryDialog) {
            showAddCountryDialog()
        } else {
            dismissAddCountryDialog()
        }

        // Toggles between the status view and the content according to isErrorState, and the
        // status view's action calls cancelTin.
        showErrorOrContent(
            state.isErrorState,
            binding.statusView,
            binding.layoutContent,
            { viewModel.cancelTin() },
        )

        // The continue button's enabled state follows the view model's nextEnabled flag on every
        // render.
        binding.buttonContinue.isEnabled = state.nextEnabled
    }

    /**
     * Joins the dashboard listener base with the two row listener interfaces so a single object
     * can serve every row type. It is abstract and is instantiated as the anonymous object in
     * onCreate.
     */
    abstract class ItemActionListener :
        NoOpDashboardItemClickListener(),
        CountryTaxDetailsViewHolder.TaxDetailsListener,
        AddAnotherCountryViewHolder.OnAddCountryClickListener

    private fun observeViewModelState() {
        // Tied to viewLifecycleOwner, so the observer is dropped with each destroyed view and
        // registered again in the next onViewCreated.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            scrollToTopAndRender(state)
        }
    }

    /**
     * This is called back from BelriViaCountriesFragment when a country is added.
     */
    override fun onStepCompleted() { viewModel.deleteCountry() }

    /**
     * Dismissing the countries sheet calls the same view model method as onStepCompleted.
     */
    override fun onDismissed() { viewModel.deleteCountry() }

    companion object
}
