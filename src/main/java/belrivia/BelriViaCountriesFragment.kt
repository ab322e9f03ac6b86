/*
 * Lets the user pick tax-residency countries from a searchable, alphabetically grouped list,
 * either as a full-screen step with transitions or as a bottom-sheet dialog when showsDialog is
 * true. Each uiState emitted by BelriViaCountriesViewModel is turned into a fresh item list by
 * renderState. Search text and country taps go back to that view model through the adapter's click
 * listener. The activity-scoped TermDepositViewModel is handed to the countries view model in
 * onViewCreated before observation starts. Continue either reports completion to a Listener and
 * dismisses the dialog, or asks the view model to reload the application.
 */
package belrivia

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.modelitem.createOffsetRenderers
import app.resources5.BaseFragment
import app.search.SearchListener
import app.termdeposit2.TermDepositViewModel
import app.transition.SharedElementTransition
import app.ui.widget2.attachToolbarScrollListener
import app.resources5.TypeEightIds
import app.ui.widget2.showErrorOrContent
import app.util3.ViewModelFactory
import app.util3.ViewModelFactory2
import app.util3.hideKeyboard
import app.util3.viewLifecycleProperty
import au.com.valrevan.banking.ntb.view.holder.CountryChoiceViewHolder
import au.com.valrevan.banking.ntb.view.item.CountryChoiceItem
import au.com.valrevan.banking.ntb.view.item.NtbSearchItem
import au.com.valrevan.banking.ntb.view.item.ProgressHeaderItem
import au.com.valrevan.banking.ntb.view.item.SearchListHeaderItem
import au.com.valrevan.banking.oneclick.R
import au.com.valrevan.banking.oneclick.databinding.FragmentBelriViaCountriesBinding
import au.com.valrevan.banking.termdeposit.view.activity.TermDepositApplicationActivity
import au.com.valrevan.banking.termdeposit.viewmodel.BelriViaCountriesViewModel
import au.com.valrevan.banking.termdeposit.viewmodel.BelriViaCountriesViewModel.CountriesTaxState
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.modelitem.core.ModelItemRendererProvider
import au.com.valrevan.recyclerview.adapter.ItemListAdapter
import au.com.valrevan.recyclerview.item.LoadingItem
import au.com.valrevan.utils.navigationflow.Step
import au.com.valrevan.view.applyInsetsPadding
import au.com.valrevan.widget.SpaceItem
import dashboard.listener.NoOpDashboardItemClickListener
import javax.inject.Inject
import app.resources5.R as BaseR

class BelriViaCountriesFragment : BaseFragment() {

    /**
     * Both factories are injected only when the host is TermDepositApplicationActivity with a
     * non-null component; otherwise the lateinit fields stay unset and the first view-model access
     * throws.
     */
    @Inject
    lateinit var termDepositViewModelFactory: ViewModelFactory2<TermDepositViewModel>

    @Inject
    lateinit var belriViaCountriesViewModelFactory: ViewModelFactory<BelriViaCountriesViewModel>

    /**
     * Assigned in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var modelItemRendererProvider: ModelItemRendererProvider

    /**
     * Assigned in onCreateView; renderState and the click handlers read it, so they must run only
     * while the view exists.
     */
    private var binding: FragmentBelriViaCountriesBinding by viewLifecycleProperty()
    /**
     * Null when neither the parent fragment nor the host context implements Listener; completion
     * and dismissal callbacks are then silently skipped.
     */
    private var listener: Listener? = null
    /**
     * Created once per fragment instance, so it outlives a destroyed view and is attached again to
     * each new RecyclerView.
     */
    private val listAdapter = ItemListAdapter()

    /**
     * Activity-scoped, so it is shared with other fragments of the same activity, while the
     * countries view model below is scoped to this fragment only.
     */
    private val termDepositViewModel: TermDepositViewModel by activityViewModels {
        termDepositViewModelFactory
    }

    private val countriesTaxViewModel: BelriViaCountriesViewModel by viewModels {
        belriViaCountriesViewModelFactory
    }

    private fun observeState() {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, which keeps
        // renderState from writing to a released binding.
        countriesTaxViewModel.uiState.observe(viewLifecycleOwner, this::renderState)
    }

    override fun onAttachToContext(context: Context) {
        (context as? TermDepositApplicationActivity)?.component?.inject(this)
        super.onAttachToContext(context)
        // The parent fragment wins over the activity when both implement Listener.
        listener = parentFragment as? Listener ?: context as? Listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate rather than per view, because the adapter itself lives as long as
        // the fragment.
        listAdapter.setOnItemClickListener(object : ListItemListener() {
            override fun onSearch(search: String) {
                countriesTaxViewModel.onSearchChanged(search)
            }

            override fun onCountrySelected(choiceId: Int) {
                countriesTaxViewModel.onCountrySelected(choiceId)
            }
        })

        // Transitions apply only in the full-screen mode; a dialog relies on its own window
        // animation.
        if (!showsDialog) {
            sharedElementEnterTransition = SharedElementTransition()
            sharedElementReturnTransition = SharedElementTransition()
            enterTransition = TermDepositFragment.enterTransition
            exitTransition = TermDepositFragment.exitTransition
            reenterTransition = TermDepositFragment.reenterTransition
            returnTransition = TermDepositFragment.returnTransition
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBelriViaCountriesBinding.inflate(layoutInflater)
        // In dialog mode only the toolbar root gets top inset padding, on top of the toolbar
        // paddings set in onViewCreated.
        if (showsDialog) binding.toolbar.root.applyInsetsPadding(top = true)
        return binding.root
    }

    /**
     * Rebuilds the complete list on every state: progress header, then either a loading item or
     * the search field, the grouped countries and a bottom spacer.
     */
    fun renderState(countriesTaxState: CountriesTaxState) {
        val newItems = mutableListOf<BaseItem<*, *>>()

        // The step-2-of-3 progress header appears only in full-screen mode.
        if (!showsDialog) {
            newItems.addAll(
                    listOf(
                            ProgressHeaderItem(
                                    ProgressHeaderItem.Content(
                                            step = 2,
                                            stepTotal = 3,
                                            progressIcon = TypeEightIds.icUsersStrongLargeLightStereo,
                                            title = getString(R.string.term_deposit_ntb_heading)
                                    )
                            ),
                            SpaceItem(
                                    "Header margin",
                                    "xlarge"
                            )
                    )
            )
        }

        // While loading, show the loading item instead of the search field and the countries
        if (countriesTaxState.showProgress) {
            newItems.add(LoadingItem("loading"))
        } else {
            newItems.add(
                    NtbSearchItem(
                            NtbSearchItem.Content(countriesTaxState.search)
                    )
            )

            // A country is shown as selected when its id is in selectedOptions.
            val countryChoiceItems = countriesTaxState.filteredOptions.map { option ->
                CountryChoiceItem(
                        CountryChoiceItem.Content(
                                option.id,
                                option.text,
                                option.flagEmoji,
                                countriesTaxState.selectedOptions.contains(option.id)
                        )
                )
            }
            // Insert a header item before each group of countries sharing the same first letter
            val countriesList = mutableListOf<BaseItem<*, *>>()
            // For texts Albania, Algeria, Brazil this yields header A, Albania, Algeria, header B,
            // Brazil. The last list entry is always a country or nothing, because a header is
            // always followed by its country.
            countryChoiceItems.forEach { item ->
                val itemContent = item.item
                val latestHeaderTitle = (countriesList.lastOrNull() as? CountryChoiceItem)
                        ?.item
                        ?.text?.firstOrNull()

                // An option with empty text has no first character, so the let block skips it and
                // it is not shown at all. Letters are compared case-sensitively, so a and A get
                // separate headers.
                val newHeaderTitle = itemContent.text.firstOrNull()
                newHeaderTitle?.let { headerTitle ->
                    if (latestHeaderTitle != headerTitle) {
                        countriesList.add(
                                SearchListHeaderItem(SearchListHeaderItem.Content(headerTitle.toString()))
                        )
                    }
                    countriesList.add(item)
                }
            }
            newItems.addAll(countriesList)

            newItems.add(
                    SpaceItem(
                            "Countries bottom margin",
                            "small"
                    )
            )
        }

        // Replaces the adapter contents wholesale with the newly built list.
        listAdapter.setItems(newItems)

        // Switches between the error status view and the content layout; the retry action reloads
        // the countries.
        showErrorOrContent(
                countriesTaxState.showLoadingError,
                binding.statusView,
                binding.layoutContent
        ) { countriesTaxViewModel.reloadCountries() }
        // The continue button simply mirrors nextEnabled from the state.
        binding.continueButton.isEnabled = countriesTaxState.nextEnabled

    }

    /**
     * The view model is told about Next first in both modes; only afterwards does the flow branch.
     */
    private fun onContinueClick(view: View) {
        countriesTaxViewModel.onTaxResidentCountriesNext()

        if (showsDialog) {
            listener?.onStepCompleted()
            dismiss()
        } else {
            countriesTaxViewModel.reloadApplication()
        }
    }

    /**
     * Back does not pop anything here; it only asks the view model to refresh.
     */
    private fun onBackClick(view: View) {
        countriesTaxViewModel.onRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned before observeState, so the shared view model is already in place when the
        // first state arrives.
        countriesTaxViewModel.termDepositApplicationViewModel = termDepositViewModel
        modelItemRendererProvider = layoutInflater.createOffsetRenderers()

        observeState()

        binding.toolbar.title.text = getString(R.string.term_deposit_ntb_section_title)
        binding.toolbar.backButton.setOnClickListener(this::onBackClick)
        binding.continueButton.setOnClickListener(this::onContinueClick)

        binding.recyclerView.apply {
            adapter = listAdapter
            layoutManager = LinearLayoutManager(
                    requireContext(),
                    RecyclerView.VERTICAL,
                    false
            )
            // Any vertical scroll movement hides the keyboard; callbacks with dy of zero, such as
            // those after a layout pass, leave it open.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (dy != 0) {
                        this@BelriViaCountriesFragment.context?.hideKeyboard(recyclerView)
                    }
                }
            })
        }

        // The toolbar background reacts to scrolling only in full-screen mode.
        if (!showsDialog) {
            attachToolbarScrollListener(binding.recyclerView, binding.toolbar.toolbarBackground)
        }

        binding.toolbar.toolbarBackgroundContent.applyInsetsPadding(
                top = true
        )
        binding.toolbar.toolbarContent.applyInsetsPadding(
                left = true,
                top = true,
                right = true
        )
        // Bottom inset padding keeps the continue button clear of the navigation bar.
        binding.layoutButtons.applyInsetsPadding(bottom = true)
    }

    /**
     * Fires for every dismissal, including after Continue, which has already called
     * onStepCompleted.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismissed()
    }

    override fun getTheme() = BaseR.style.TermDepositApplicationSheetStyle

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)

            // The sheet takes 80 percent of the screen height, anchored to the bottom at full
            // width; for a 2000 px display that is 1600 px.
            val height = (resources.displayMetrics.heightPixels * 0.80).toInt()
            window?.apply {
                setLayout(WindowManager.LayoutParams.MATCH_PARENT, height)
                setGravity(Gravity.BOTTOM)
            }
        }
    }

    /**
     * Replaces any existing arguments with a new bundle holding the step under argument_flow_step,
     * and returns this for chaining; call it before the fragment is added.
     */
    fun withStep(step: Step): BelriViaCountriesFragment {
        arguments = Bundle().apply {
            putSerializable("argument_flow_step", step)
        }
        return this
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returning from another screen, not only on first
        // display.
        countriesTaxViewModel.addOtherCountries()
    }

    interface Listener {
        fun onStepCompleted()
        fun onDismissed()
    }

    /**
     * Abstract so that the anonymous object in onCreate must supply onSearch and
     * onCountrySelected. Other dashboard click callbacks fall back to the no-op base.
     */
    abstract class ListItemListener : NoOpDashboardItemClickListener(),
            CountryChoiceViewHolder.OnCountrySelectedListener, SearchListener
}
