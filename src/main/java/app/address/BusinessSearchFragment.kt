/*
 * Runs one step of an application flow where the user searches for a business, picks a result and
 * continues. The view model's state LiveData drives the screen: LOADING shows a progress bar,
 * SUCCESS rebuilds the whole recycler list in renderResults, and ERROR hides the content behind an
 * error view chosen by exception type. Search text and choice clicks from list items go back to
 * the view model. A separate navigation LiveData carries one-shot events that advance the step.
 * Injection happens in onAttachToContext, before the lazy viewModel first reads viewModelFactory.
 */
package app.address

import app.ntb.view2.BaseApplicationFragment
import app.ntb.view2.ErrorStateViews
import app.ntb.view.NtbViewUtils
import app.spans.SpanUtils
import app.spans.UrlClickableSpan
import app.observers.ColorResolver
import theme.ColorRes
import app.resourceids3.ValueTable
import app.res.ids2.IconIds
import app.resources5.TypeEightIds
import app.util3.ConsumableHolder
import app.util3.Resource
import app.util3.Status2
import app.util3.ViewModelFactory
import app.util3.setVisible
import app.search.SearchListener
import app.view.binding.RecyclerScreenBinding
import au.com.valrevan.banking.selralor.view.activity.BosV2ApplicationActivity
import selralor.viewmodel.BusinessSearchViewModel
import au.com.valrevan.banking.ntb.view.holder.TextChoiceViewHolder
import au.com.valrevan.banking.ntb.view.item.NtbAlertCardItem
import au.com.valrevan.banking.ntb.view.item.NtbV2SearchItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.adapter.ItemListAdapter
import au.com.valrevan.recyclerview.item.LoadingItem
import au.com.valrevan.widget.ErrorStatusView
import au.com.valrevan.widget.SpaceItem
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.valrevan.service.api.exception.MacServiceThrowable
import dashboard.listener.NoOpDashboardItemClickListener
import eligibility.IneligibleEntityException as EntityLinkedException
import intents.openLinkInNewTask
import javax.inject.Inject

class BusinessSearchFragment : BaseApplicationFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<BusinessSearchViewModel>

    private lateinit var binding: RecyclerScreenBinding

    /**
     * The factory lambda runs only on first access to viewModel, so viewModelFactory must already
     * be injected by onAttachToContext at that point.
     */
    private val viewModel by viewModels<BusinessSearchViewModel> { viewModelFactory }

    /**
     * One adapter instance lives for the fragment's lifetime; each SUCCESS state replaces its
     * entire item list.
     */
    private val resultsAdapter = ItemListAdapter()

    /**
     * Handles taps on the link inside the ineligibility message; nothing opens when the fragment
     * has no activity.
     */
    private val urlClickListener = object : UrlClickableSpan.OnUrlClickListener {
        override fun onUrlClick(url: String) {
            activity?.openLinkInNewTask(url)
        }
    }

    /**
     * While the error view is visible this reports a pending action. When ctaPending is not set,
     * as after a generic error, it also clears the page-loading error. The rate-limit and
     * ineligible errors set ctaPending, so their screens are not cleared here. A hidden error view
     * returns false.
     */
    override fun isCtaPending(): Boolean {
        if (binding.errorView.isVisible) {
            if (!ctaPending) {
                viewModel.clearPageLoadingError()
            }
            return true
        }
        return false
    }

    override fun onAttachToContext(context: Context) {
        registerWithActivity(context)

        super.onAttachToContext(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; every later method reads this lateinit binding, so none may
        // run before onCreateView.
        binding = RecyclerScreenBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Reports the base class's step to the view model on every resume, not only the first.
        viewModel.onStepEntered(step)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.backButton.setOnClickListener {
            hideKeyboard()
            resetStep()
        }
        binding.list.adapter = resultsAdapter
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.actionButton.setOnPrimaryButtonClickListener {
            hideKeyboard()
            viewModel.onNextClicked()
        }

        // SearchItemClickHandler inherits no-op dashboard callbacks, so only the search and choice
        // callbacks need overriding here.
        resultsAdapter.setOnItemClickListener(object : SearchItemClickHandler() {
            override fun onSearch(search: String) {
                viewModel.search(search)
            }

            override fun onChoiceSelected(id: Int) {
                hideKeyboard()
                viewModel.onEntitySelected(id)
            }
        })

        // Observers attach after the adapter and layout manager are set, so the first emission
        // renders into a ready list.
        observeSearchState()
        observeSelection()
    }

    private fun registerWithActivity(context: Context) {
        // Injection is skipped without error when the host is another activity type or its
        // useCaseComponent is null.
        val parent = context as? BosV2ApplicationActivity ?: return
        parent.useCaseComponent?.inject(this)
    }

    /**
     * Example: a MacServiceThrowable with status 429 gives the rate-limit screen, one with 500
     * gives the generic screen, an EntityLinkedException gives the ineligible screen, and null or
     * any other throwable gives the generic screen.
     */
    private fun showError(throwable: Throwable?) {
        binding.content.setVisible(false)
        binding.errorView.setVisible(true)

        if (throwable is MacServiceThrowable) {
            // 429: too many requests
            if (throwable.httpStatusCode == 429) {
                showRateLimitError()
            } else {
                showGenericError()
            }
        } else if (throwable is EntityLinkedException) {
            showLinkedError()
        } else {
            showGenericError()
        }
    }

    private fun showGenericError() {
        binding.errorView.populate(
            icon = TypeEightIds.errorIcon,
            title = getString(ValueTable.genericErrorTitle),
            content = getString(ValueTable.genericErrorMessage),
            primaryCta = ErrorStatusView.CallToAction(getString(ValueTable.genericErrorRetry)) {
                // The generic error leaves ctaPending untouched, so isCtaPending can still clear
                // the page-loading error.
                viewModel.onRetrySearch()
            }
        )
    }

    private fun showLinkedError() {
        // Marks the screen as awaiting the user's exit, so isCtaPending reports pending without
        // clearing the error.
        ctaPending = true

        val errorLink = getString(ValueTable.ineligibleLink)
        val errorLinkAccessibility = getString(ValueTable.ineligibleLinkDescription)

        binding.errorView.populate(
            icon = IconIds.ineligibleIcon,
            title = getString(ValueTable.ineligibleTitle),
            content = SpanUtils.applySpans(
                getString(ValueTable.ineligibleMessage),
                UrlClickableSpan(
                    ColorResolver.resolveColor(
                        requireContext(),
                        ColorRes.linkColor
                    ),
                    errorLink,
                    errorLinkAccessibility,
                    urlClickListener,
                    false
                )
            ),
            primaryCta = ErrorStatusView.CallToAction(getString(ValueTable.ineligibleExit)) {
                // Notifies the view model with this fragment before the flow is exited.
                viewModel.onIneligibilityExit(this@BusinessSearchFragment)
                exitApplication()
            }
        )

        // Reported only after the error view has been populated.
        viewModel.onIneligibilityShown()
    }

    private fun showRateLimitError() {
        ctaPending = true

        binding.errorView.populate(
            icon = IconIds.rateLimitIcon,
            title = getString(ValueTable.rateLimitTitle),
            content = getString(ValueTable.rateLimitMessage),
            primaryCta = ErrorStatusView.CallToAction(getString(ValueTable.rateLimitExit)) {
                exitApplication()
            }
        )
    }

    private fun renderResults(resource: Resource<BusinessSearchViewModel.BusinessSearchViewModelData>) {
        // A missing data payload counts as no page-loading error.
        val pageLoadingError = resource.data?.pageLoadingError ?: false

        // The flag decides between the error view and the content; the supplied action calls
        // onNextClicked.
        ErrorStateViews.applyErrorState(pageLoadingError, binding.errorView, binding.content) {
            viewModel.onNextClicked()
        }

        if (resource.data?.pageLoading == true) {
            showProgressBar()
        } else {
            onLoadComplete()
        }

        // Shown on every SUCCESS emission while the flag is true; the CTA callback tells the view
        // model to dismiss it.
        if (resource.data?.showWelcomeMessage == true) {
            NtbViewUtils.showBottomSheetTip(
                requireContext(),
                title = getString(ValueTable.welcomeTitle),
                message = getString(ValueTable.welcomeMessage),
                ctaText = null,
                onCtaClickListener = {
                    viewModel.dismissWelcomeMessage()
                }
            )
        }

        // Null data leaves the button disabled.
        binding.actionButton.primaryEnabled = resource.data?.isNextButtonEnabled ?: false

        // Build item list
        val listItems = mutableListOf<BaseItem<*, *>>()

        val progressHeader = NtbViewUtils.buildProgressHeaderItem(resource.data?.stepResources)
        if (progressHeader != null) {
            listItems.add(progressHeader)
        }
        listItems.add(SpaceItem("Header margin", "small"))

        val searchText = resource.data?.search ?: ""
        // Example: search "abc" with an empty entityList shows the no-result state. An empty
        // search, or a null list, does not.
        val showEmptyState = resource.data?.entityList?.isEmpty() == true &&
            searchText.isNotEmpty()
        listItems.add(
            NtbV2SearchItem(
                content = NtbV2SearchItem.Content(
                    search = searchText,
                    hint = getString(ValueTable.searchHint),
                    isNoSearchResult = showEmptyState
                )
            )
        )
        // While search results load, a loading row takes the place of results; both branches add
        // the same top margin.
        if (resource.data?.searchLoading == true) {
            listItems.add(SpaceItem("Business Search list top margin", "small"))
            listItems.add(LoadingItem("Loading searched items"))
        } else {
            listItems.add(SpaceItem("Business Search list top margin", "small"))
            val selection = resource.data?.selectedOption
            // A selected option takes precedence over the result list, and the private-company
            // alert can appear only beneath a selection.
            if (selection != null) {
                listItems.add(selection)

                if (resource.data?.showPrivateCompanyAlert == true) {
                    listItems.addAll(
                        listOf(
                            SpaceItem("Private Company Alert top margin", "medium"),
                            NtbAlertCardItem(getString(ValueTable.privateCompanyAlert))
                        )
                    )
                }
            } else {
                val list = resource.data?.entityList ?: emptyList()
                listItems.addAll(list)
            }
        }
        // The bottom margin is always the last item, whatever branch ran above.
        listItems.add(SpaceItem("Business Search list bottom margin", "small"))

        resultsAdapter.setItems(listItems)
    }

    private fun observeSearchState() {
        val lifecycleOwner = viewLifecycleOwner
        viewModel.state.observe(lifecycleOwner) { resource ->
            handleSearchState(resource)
        }
    }

    private fun handleSearchState(resource: Resource<BusinessSearchViewModel.BusinessSearchViewModelData>) {
        // LOADING only shows progress and leaves the current list in place.
        when (resource.status) {
            Status2.LOADING -> showProgressBar()
            Status2.SUCCESS -> renderResults(resource)
            Status2.ERROR -> showError(resource.error)
        }
    }

    private fun observeSelection() {
        viewModel.navigation.observe(viewLifecycleOwner) { holder ->
            handleSelection(holder)
        }
    }

    private fun handleSelection(holder: ConsumableHolder<Unit>) {
        // Returns early when take() yields null, so only a holder still carrying a value advances
        // the step.
        if (holder.take() == null) return

        // Subscribed with no callbacks, so its emissions and errors are not handled here.
        observeCurrentStep().subscribe()
    }

    /**
     * Merges the three listener types into one object so the adapter needs a single click
     * listener.
     */
    abstract class SearchItemClickHandler : NoOpDashboardItemClickListener(), TextChoiceViewHolder.OnChoiceSelectedListener, SearchListener
}
