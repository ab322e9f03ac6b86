/*
 * Shows the choices for one application step as a list, optionally with a search field and letter
 * headers, and turns taps into view-model calls. Each emission of the view model's state2 is
 * passed to renderState, which rebuilds the whole item list and resubmits it to the adapter.
 * One-shot events for back navigation, completion, selection and search errors are observed
 * separately from onViewCreated. Dependencies come from the host activity at attach time, and that
 * has to happen before viewModel is first read.
 */
package app.address

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics5.Screen
import app.analytics5.ScreenTracker
import intents.openLink
import app.logging.Logger2
import app.ntb.flow.ApplicationStep
import app.ntb.view.buildProgressHeaderItem
import app.ntb.view2.BaseApplicationFragment
import app.observers.ColorResolver
import app.res.colors.ColorRes
import app.res.ids2.IconIds
import app.resourceids3.ValueTable
import app.search.SearchListener
import app.spans.SpanUtils
import app.spans.UrlClickableSpan
import app.util3.ViewModelFactory
import app.util3.setVisible
import app.util3.viewLifecycleProperty
import au.com.valrevan.banking.selralor.view.activity.StepFragmentActivity
import au.com.valrevan.banking.ntb.databinding.FragmentCommonOptionslistBinding
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.view.activity.ExistingCustomerApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.NtbTxnApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.OneClickTxnApplicationActivity
import au.com.valrevan.banking.ntb.view.holder.TextChoiceViewHolder
import au.com.valrevan.banking.ntb.view.item.NtbSearchItem
import au.com.valrevan.banking.ntb.view.item.NtbV2SearchItem
import au.com.valrevan.banking.ntb.view.item.SearchListHeaderItem
import au.com.valrevan.banking.ntb.view.item.TextChoiceItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.adapter.ItemListAdapter
import androidx.recyclerview.widget.n
import au.com.valrevan.view.setGone
import au.com.valrevan.widget.ErrorStatusView
import au.com.valrevan.widget.SpaceItem
import au.com.valrevan.widget.ToastHelper
import selralor.viewmodel.OptionListViewModel
import selralor.viewmodel.SearchableOptionsViewModel
import dashboard.listener.NoOpDashboardItemClickListener
import javax.inject.Inject

open class CommonOptionsListFragment : BaseApplicationFragment() {

    /**
     * Set during attach by registerActivityListeners. The viewModels delegate reads it lazily, on
     * the first access to viewModel.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<SearchableOptionsViewModel>

    /**
     * When the superclass reports no pending call to action, this starts the view model's
     * back-click flow. In every case it returns true.
     */
    override fun isCtaPending(): Boolean {
            if (!super.isCtaPending()) {
                viewModel.observeBackClick()
            }
            return true
        }

    // region VIEW BINDINGS

    private val viewModel: SearchableOptionsViewModel by viewModels { viewModelFactory }

    /**
     * The block given to viewLifecycleProperty detaches the adapter and layout manager from the
     * list. Any exception thrown there is logged under this class's tag and not rethrown.
     */
    private var binding: FragmentCommonOptionslistBinding by viewLifecycleProperty {
        try {
            binding.list.adapter = null
            binding.list.layoutManager = null
        } catch (e: Throwable) {
            Logger2.tag("CommonOptionsListFragment").e(e)
        }
    }

    // endregion

    // region CUSTOM CLICK LISTENERS

    private val linkListener = object : UrlClickableSpan.OnUrlClickListener {
        override fun onUrlClick(url: String) {
            activity?.openLink(url)
        }
    }

    /**
     * One object serves as the adapter's item click listener. Typed search text goes to
     * updateSearch, which produces a new state and a full re-render. A tapped choice is sent by
     * its id and the progress bar is shown at once; renderState later sets the bar from
     * state.showProgressBar.
     */
    private val optionClickListener = object : OptionViewHolder() {
        override fun onSearch(search: String) {
            viewModel.updateSearch(search)
        }

        override fun onChoiceSelected(id: Int) {
            viewModel.selectOptionById(id)
            showProgressBar()
        }
    }

    // endregion

    // region OPTION VIEW HOLDER

    abstract class OptionViewHolder : NoOpDashboardItemClickListener(), TextChoiceViewHolder.OnChoiceSelectedListener, SearchListener

    // endregion

    override fun onAttachToContext(context: Context) {
        // Injection runs before the superclass attach. Each activity type is tried in turn, and
        // only a matching host injects. If no host matches, viewModelFactory stays uninitialised,
        // and reading viewModel would throw UninitializedPropertyAccessException.
        registerActivityListeners(context)
        super.onAttachToContext(context)
    }

    // region FRAGMENT LIFECYCLE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCommonOptionslistBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The view model's last state is kept across resumes. If it was showing the error state,
        // the ineligible overlay is observed again instead of reloading the options for step.
        val state = viewModel.state2.value
        if (state != null && state.showErrorState)
            observeIneligibleState()
        else
            viewModel.load(step)

        // Sets the analytics screen context for the steps listed here; any other step leaves it
        // unchanged. Both employment-status steps map to one screen.
        when (step) {
            ApplicationStep.HOW_TO_FUND -> ScreenTracker.setContext(Screen.m_open_how_to_fund)
            ApplicationStep.HOW_TO_ACCUMULATE -> ScreenTracker.setContext(Screen.m_open_accumulated_wealth)
            ApplicationStep.WHAT_TO_BE_USED_FOR -> ScreenTracker.setContext(Screen.m_open_what_purpose)
            ApplicationStep.ACCOUNT_TYPE -> ScreenTracker.setContext(Screen.m_open_single_joint)
            ApplicationStep.SECOND_APPLICANT_WORK_TYPE -> ScreenTracker.setContext(Screen.m_open_acct_work)
            ApplicationStep.EMPLOYMENT_STATUS -> ScreenTracker.setContext(Screen.m_open_acct_employment)
            ApplicationStep.SECOND_APPLICANT_EMPLOYMENT_STATUS -> ScreenTracker.setContext(Screen.m_open_acct_employment)
            ApplicationStep.WORK_TYPE -> ScreenTracker.setContext(Screen.m_open_acct_work)
            ApplicationStep.SECOND_APPLICANT_WORK_TYPE -> ScreenTracker.setContext(Screen.m_open_acct_work)
            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every observer is bound to viewLifecycleOwner, so observers are added again each time
        // the view is recreated and are dropped along with it.
        observeNavigationBack()
        observeCompletion()
        observeNavigation()
        observeState()
        observeErrorMessage()

        with(binding) {
            toolbar.imgBackArrow.setOnClickListener {
                showProgressBar()
                viewModel.observeBackClick()
            }

            // listAdapterOf casts to this adapter type, so the adapter must stay an
            // ItemListAdapter.
            list.adapter = ItemListAdapter()
            list.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            list.n(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The filter is only cleared while the view model reports options.
                    if (viewModel.hasOptions()) {
                        val totalCount = listAdapterOf().items.size
                        val lastVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                        // Close to the end of the list
                        if (totalCount - lastVisibleItemPosition - 1 < 10) {
                            viewModel.clearFilter()
                        }
                    }
                }
            })

            stickyButton.setOnPrimaryButtonClickListener {
                showProgressBar()
                viewModel.confirmSelection()
            }
        }
    }

    // endregion

    // region OBSERVABLES FOR EVENTS AND STATE

    private fun observeNavigationBack() {
        // Each of these event handlers acts only when take() yields a non-null value.
        viewModel.noSelectionEvent2.observe(viewLifecycleOwner) { event ->
            if (event.take() != null) {
                observeCurrentStep().subscribe()
            }
        }
    }

    private fun observeCompletion() {
        viewModel.emptyEventLive.observe(viewLifecycleOwner) { event ->
            if (event.take() != null) {
                resetStep()
            }
        }
    }

    private fun observeNavigation() {
        viewModel.selectedItemEvent2.observe(viewLifecycleOwner) { event ->
            event.take()?.let { showOverlay(it) }
        }
    }

    private fun observeState() {
        viewModel.state2.observe(viewLifecycleOwner) { renderState(it) }
    }

    private fun observeErrorMessage() {
        viewModel.searchTextEventLive.observe(viewLifecycleOwner) { event ->
            event.take()?.let { showToast(it, ToastHelper.ToastType.ERROR, 1) }
        }
    }

    // endregion

    // region SCREEN UPDATE METHODS

    private fun renderState(state: OptionListViewModel.OptionListState) {
        // The list is rebuilt from scratch on every state. The order of items is: progress header
        // and spacer, then the search field, then the choices, then the bottom spacer.
        val items = mutableListOf<BaseItem<*, *>>()

        val isHardStop = state.isHardStop

        binding.toolbar.imgBackArrow.visibility = if (state.hideBackButton) View.INVISIBLE else View.VISIBLE
        ctaPending = state.hideBackButton

        // Only the first matching case runs. The error codes are checked only while isFirstLoading
        // is true. Any other error code shows the retry state, and its retry action reloads the
        // current step.
        when {
            state.showErrorState -> observeIneligibleState()
            state.isFirstLoading.not() -> applyDefaultLayout()
            state.errorCode == "APPLICATION_CANCELLED" -> showCloseOnlyConfirm()
            state.errorCode == "APPLICATION_DECLINED" -> showRetryConfirm()
            state.errorCode == "APPLICATION_EXPIRED" -> showDualConfirm()
            else -> showRetryErrorState { viewModel.load(step) }
        }

        binding.progressBar.setVisible(state.showProgressBar)
        // The click listener is removed while the items are rebuilt, and attached again after
        // submitList at the end.
        listAdapterOf().removeOnItemClickListener()


        // On a hard stop the sticky button is disabled and hidden. The progress header, search
        // field and bottom spacer are all left out, but the options are still listed.
        if(!isHardStop) {
            binding.stickyButton.primaryEnabled = state.isNextButtonEnabled
            binding.stickyButton.visibility = if (state.showNextButton) View.VISIBLE else View.GONE
            buildProgressHeaderItem(state.stepResources)?.let { items.add(it) }
            if(state.isSearchItemV2.not()) {
                items.add(SpaceItem("Header margin", "xlarge"))
            }
        } else {
            binding.stickyButton.primaryEnabled = false
            binding.stickyButton.setGone()
        }

        // The search variant depends on isSearchItemV2. Only the V2 search item receives a flag
        // for when filteredOptions is non-null but empty.
        if (state.isSupportSearch) {
            when {
                isHardStop -> {
                    // No search field on a hard stop
                }
                state.isSearchItemV2 -> {
                    items.add(
                        NtbV2SearchItem(
                            NtbV2SearchItem.Content(
                                state.search ?: "",
                                hint = state.searchHint ?: "",
                                isNoSearchResult = state.filteredOptions?.isEmpty() == true,
                            )
                        )
                    )
                }
                else -> {
                    items.add(NtbSearchItem(NtbSearchItem.Content(state.search, state.searchHint ?: "")))

                }
            }

            state.filteredOptions?.map {
                if (it.displayName != null) {
                    // The search text is passed for highlighting only when it is non-empty and
                    // highlightKeyWords is set; otherwise null is passed. Options with no
                    // displayName are skipped.
                    TextChoiceItem(TextChoiceItem.Content(it.id, it.displayName, it.id == state.selectedOption, it.description, if (state.search.isNullOrEmpty() || !state.highlightKeyWords) null else state.search))
                } else {
                    null
                }
            }?.filterNotNull()
                ?.let {
                    // Insert a header item wherever the first letter changes
                    val itemsWithItemHeaders = mutableListOf<BaseItem<*, *>>()
                    // The last entry added is always a choice item, because each header is
                    // followed right away by its item. So this compares against the previous
                    // choice's first character after dropping one leading quote.
                    for (item in it) {
                        val previousItemCharacter = (itemsWithItemHeaders.lastOrNull() as? TextChoiceItem)
                            ?.item
                            ?.text
                            ?.removePrefix("\"")
                            ?.firstOrNull()
                        // Example: "Apple", "Avocado" and "\"Banana\"" produce the header A, then
                        // two items, then the header B and the last item. A choice whose text is
                        // null or empty gets no character, and it is dropped from the list.
                        val itemCharacter = item.item?.text?.removePrefix("\"")?.firstOrNull()
                            if (itemCharacter != null) {
                                if (previousItemCharacter != itemCharacter){
                                    itemsWithItemHeaders.add(
                                        SearchListHeaderItem(
                                            SearchListHeaderItem.Content(itemCharacter.toString())
                                        )
                                    )
                                }
                                itemsWithItemHeaders.add(item)
                            }
                    }
                    items.addAll(itemsWithItemHeaders)
                }
        } else {
            // Without search support the choices are added in their given order, with no headers
            // and no highlighting.
            state.filteredOptions?.forEach {
                if (it.displayName != null) {
                    items.add(TextChoiceItem(TextChoiceItem.Content(it.id, it.displayName, it.id == state.selectedOption, it.description)))
                }
            }
        }

        if(!isHardStop) {
            items.add(SpaceItem("list bottom margin", "small"))
        }
        listAdapterOf().submitList(items)
        listAdapterOf().setOnItemClickListener(optionClickListener)
    }

    // endregion

    // region HELPER FUNCTIONS

    private fun showIneligibleState(resources: ApplicationResourceProvider.StepResources) {
        val texts = resources.texts
        ctaPending = true

        binding.layoutContent.setVisible(false)
        binding.statusView.setVisible(true)

        // The call to action depends on one text value. If it equals the dashboard value, the
        // button goes to the dashboard; any other value, or a missing key, gives a Close button
        // that closes the flow.
        val errorAction = if (texts["text_key_ineligible_source_of_wealth_cta"] == "text_value_ineligible_source_of_wealth_cta_goto_dashboard")
            ErrorStatusView.CallToAction(getString(ValueTable.go_to_dashboard)) { finishToDashboard() }
        else
            ErrorStatusView.CallToAction(getString(ValueTable.close)) { closeFlow() }

        // Each text that is missing from the step resources falls back to a string from
        // ValueTable. Links in the content are routed through linkListener, which opens them from
        // the activity.
        binding.statusView.populate(IconIds.ic_error_retry,
            title = texts["text_key_ineligible_source_of_wealth_title"],
            content = SpanUtils.applySpans(
                texts["text_key_ineligible_source_of_wealth_content"]
                    ?: getString(ValueTable.ineligible_source_of_wealth_content),
                UrlClickableSpan(
                    ColorResolver.getColor(requireContext(), ColorRes.link),
                    texts["text_key_ineligible_source_of_wealth_help_link"]
                        ?: getString(ValueTable.ineligible_source_of_wealth_help_link),
                    texts["text_key_ineligible_source_of_wealth_help_key"]
                        ?: getString(ValueTable.ineligible_source_of_wealth_help_key),
                    linkListener,
                    false
                )
            ),
            primaryCta = errorAction
        )
    }

    // Cast is safe, a BaseItemListAdapter is the only Adapter we use
    private fun listAdapterOf() = binding.list.adapter as ItemListAdapter

    // endregion

    // region REGISTER CLASS LISTENERS

    private fun registerActivityListeners(context: Context) {
        (context as? NtbTxnApplicationActivity)?.getUsecaseComponent()?.injectDialogFragment(this)
        (context as? OneClickTxnApplicationActivity)?.oneClickTxnApplicationUsecaseComponent?.inject(this)
        (context as? ExistingCustomerApplicationActivity)?.component?.inject(this)
        (context as? StepFragmentActivity)?.useCaseComponent?.inject(this)
    }

    /**
     * The ineligible state is shown only when the overlay details are non-null. The observer is
     * tied to the view lifecycle.
     */
    private fun observeIneligibleState() {
        stepResourcesViewModel.overlayDetails.observe(viewLifecycleOwner) {
            it?.let { showIneligibleState(it) }
        }
    }

    // endregion

    companion object
}
