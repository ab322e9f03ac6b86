/*
 * Shows a country picker that runs either as a bottom-sheet dialog or as a full-page step of an
 * application flow, and `showsDialog` decides which. An injected `SearchablePresenter` drives it.
 * The fragment attaches to the presenter in `onResume` and detaches in `onPause`. It forwards
 * search text, country taps and retries to the presenter, and gets back a `UiState` through
 * `renderState`, which rebuilds the whole adapter list. Closing a dialog notifies an optional
 * callback; in page mode it goes through the hosting activity, which must implement
 * `ApplicationFlowView`.
 */
package app.ntb.view2

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ntb.flow.ApplicationFlowView
import app.ntb.flow.ApplicationStep
import app.ntb.presenter.SearchablePresenter
import app.ntb.view.NtbViewUtils
import app.ntb.view.SearchView
import app.resourceids3.ValueTable
import app.resources5.BaseFragment
import app.resources5.R
import app.search.SearchListener
import app.util3.KeyboardHelper
import androidx.core.view.updatePadding
import app.view.binding.FilterPanelBinding
import au.com.valrevan.banking.selralor.view.activity.StepFragmentActivity
import au.com.valrevan.banking.ntb.view.activity.ExistingCustomerApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.NtbTxnApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.OneClickTxnApplicationActivity
import au.com.valrevan.banking.ntb.view.holder.CountryChoiceViewHolder.OnCountrySelectedListener
import au.com.valrevan.banking.ntb.view.item.CountryChoiceItem
import au.com.valrevan.banking.ntb.view.item.NtbSearchItem
import au.com.valrevan.banking.ntb.view.item.NtbV2SearchItem
import au.com.valrevan.banking.ntb.view.item.SearchListHeaderItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.adapter.ItemListAdapter
import au.com.valrevan.recyclerview.item.LoadingItem
import au.com.valrevan.utils.navigationflow.Step
import au.com.valrevan.view.applyInsetsPadding
import au.com.valrevan.widget.SpaceItem
import dashboard.listener.NoOpDashboardItemClickListener
import io.reactivex.Completable
import javax.inject.Inject
import transition.SharedElementTransition

open class CountrySearchDialogFragment : BaseFragment(), SearchView {
    val layoutResId = R.layout.filter_panel

    protected lateinit var binding: FilterPanelBinding

    @Inject
    lateinit var presenter: SearchablePresenter

    /**
     * Set on attach, preferring the parent fragment over the hosting context. If neither
     * implements the interface it stays null, and the back and dismiss notifications are skipped.
     */
    private var callback: CountrySearchCallback? = null

    /**
     * Replaces any existing arguments with a new `Bundle` holding only the step, and returns this
     * so it can be chained after construction. It must run before the fragment's state is saved,
     * since `Fragment` arguments cannot be set after that.
     */
    fun withFlowStep(step: Step): CountrySearchDialogFragment {
        val bundle = Bundle()
        bundle.putSerializable("argument_flow_step", step)
        arguments = bundle
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // The sheet height is 80% of the display height, truncated. For example, a 2000 px display
        // gives 1600 px, anchored to the bottom edge at full width.
        val height: Int = (resources.displayMetrics.heightPixels * 0.8).toInt()
        dialog.window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
            setGravity(Gravity.BOTTOM)
        }

        return dialog
    }

    /**
     * Falls back to `ApplicationStep.NOT_FOUND` when there are no arguments or the stored value is
     * not a `Step`.
     */
    override val step: Step get() {
        return arguments?.getSerializable("argument_flow_step") as? Step
            ?: ApplicationStep.NOT_FOUND
    }

    /**
     * In dialog mode the work runs on subscription: it notifies `onBack`, then dismisses. In page
     * mode it completes when the current step is observed, and the step value itself is discarded.
     */
    override val selectionFlow: Completable get() = when {
        showsDialog -> Completable.fromCallable {
            callback?.onBack()
            dismiss()
        }
        else -> pageManager.observeCurrentStep().ignoreElement()
    }

    /**
     * Each cast that matches the host injects this fragment through that host's component.
     * `presenter` is only set when the host is one of these activity types.
     */
    override fun onAttachToContext(context: Context) {
        (context as? NtbTxnApplicationActivity)?.getUsecaseComponent()?.injectIdentityFragment(this)
        (context as? OneClickTxnApplicationActivity)?.oneClickTxnApplicationUsecaseComponent?.inject(this)
        (context as? ExistingCustomerApplicationActivity)?.component?.inject(this)
        (context as? StepFragmentActivity)?.useCaseComponent?.inject(this)
        super.onAttachToContext(context)

        callback = parentFragment as? CountrySearchCallback ?: context as? CountrySearchCallback

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in `onCreate` on the adapter field, which lives as long as the fragment. This
        // lets it outlive view recreation. Query changes and selected country ids go straight to
        // the presenter.
        resultsAdapter.setOnItemClickListener(object : SearchEventListener() {
            override fun onSearch(search: String) {
                presenter.onSearchQueryChanged(search)
            }

            override fun onCountrySelected(id: Int) {
                presenter.onItemSelected(id)
            }
        })

        // Fragment transitions are only set up in page mode, reusing those of
        // `BaseApplicationFragment`.
        if (!showsDialog) {
            sharedElementEnterTransition = SharedElementTransition()
            sharedElementReturnTransition = SharedElementTransition()

            enterTransition = BaseApplicationFragment.enterTransition
            exitTransition = BaseApplicationFragment.exitTransition
            reenterTransition = BaseApplicationFragment.reenterTransition
            returnTransition = BaseApplicationFragment.returnTransition
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FilterPanelBinding.inflate(layoutInflater)
        if (showsDialog) {
            // Inside the dialog the toolbar's bottom padding is removed.
            binding.toolbar.root.updatePadding(bottom = 0)
        }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Runs after the base dismissal handling.
        callback?.onDismissed()
    }

    override fun onPause() {
        super.onPause()
        // Detaching here and attaching in `onResume` means `renderState` calls only arrive while
        // the fragment is resumed.
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter writes its own state into the same `Bundle`.
        presenter.saveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.textView.text = getString(ValueTable.country_search_title)
        binding.toolbar.backButton.setOnClickListener {
            closeSearch()
        }

        binding.actionButton.setOnPrimaryButtonClickListener {
            presenter.onRetry()
        }

        binding.list.adapter = resultsAdapter
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.list.layoutManager = layoutManager

        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only vertical scrolling hides the keyboard. The context check skips this once
                // the fragment is detached.
                if (dy != 0) {
                    context?.run {
                        KeyboardHelper.hideKeyboard(this@run, recyclerView)
                    }
                }
            }
        })

        // Page mode only. The window is null when the host is not a `StepFragmentActivity`.
        if (!showsDialog) {
            NtbViewUtils.attachRecyclerScrollHandler(
                binding.list,
                binding.toolbar.frame,
                (requireActivity() as? StepFragmentActivity)?.window)
        }

        binding.toolbar.content.applyInsetsPadding(top = true, consumeTop = true)
        binding.toolbar.listContainer.applyInsetsPadding(top = true, left = true, right = true, consumeTop = true)
    }

    /**
     * Used by the toolbar back button in both modes; subclasses may override it.
     */
    open fun closeSearch() {
        pageManager.resetStep()
    }

    override fun renderState(uiState: SearchView.UiState) {
        // When `stepResources` is null the list is left as it is, but the error state and the next
        // button below are still updated.
        uiState.stepResources?.also { stepResources ->
            val items = arrayListOf<BaseItem<*, *>>()

            // The progress header is added in page mode only, and `listOfNotNull` drops it if the
            // builder returns null.
            if (!showsDialog) {
                items += listOfNotNull(NtbViewUtils.buildProgressHeaderItem(stepResources), SpaceItem("Header margin", "xlarge"))
            }
            // While loading, a single loading item stands in for both the search field and the
            // countries.
            if (uiState.showProgress) {
                items += LoadingItem("loading")
            } else {
                items += if (uiState.isSearchItemV2) {
                    NtbV2SearchItem(NtbV2SearchItem.Content(uiState.search.orEmpty(), enableAutoFocus = false, hint = "Search"))
                } else {
                    NtbSearchItem(NtbSearchItem.Content(uiState.search))
                }

                // An option is shown as selected when its id appears in `selectedOptions`.
                val countryItems = uiState.options.map { option ->
                    CountryChoiceItem(
                        CountryChoiceItem.Content(
                            option.id,
                            option.text,
                            option.flagEmoji,
                            uiState.selectedOptions.contains(option.id)
                        )
                    )
                }

                // A letter header goes before each run of items sharing a first character; items without one are left out
                val groupedItems = arrayListOf<BaseItem<*, *>>()
                // Grouping follows the presenter's order and compares first characters
                // case-sensitively. For example, Austria, Brazil, Argentina gives A, Austria, B,
                // Brazil, A, Argentina. The last added element is always a country item, because
                // each header is immediately followed by one.
                for (countryChoiceItem in countryItems) {
                    val previousHeader =
                        ((groupedItems.lastOrNull() as? CountryChoiceItem)?.item as CountryChoiceItem.Content?)
                            ?.text?.firstOrNull()
                    val header = (countryChoiceItem.item as CountryChoiceItem.Content).text.firstOrNull()
                    if (header != null) {
                        if (previousHeader != header) {
                            groupedItems += SearchListHeaderItem(SearchListHeaderItem.Content(header.toString()))
                        }
                        groupedItems += countryChoiceItem
                    }
                }
                items += groupedItems

                items += SpaceItem("Countries bottom margin", "small")
            }

            // Replaces the whole list on every render rather than diffing against the previous
            // state.
            resultsAdapter.setItems(items)
        }

        updateErrorState(uiState)
        // Applied on every render, including when `stepResources` is null.
        binding.actionButton.primaryEnabled = uiState.nextEnabled
    }

    /**
     * Toggles between the error view and the list. The error view's retry calls `refreshContent`,
     * while the action button calls `onRetry`.
     */
    open fun updateErrorState(uiState: SearchView.UiState) {
        ErrorStateViews.applyErrorState(
            show = uiState.showLoadingError,
            statusView = binding.errorView,
            content = binding.list,
            retry = { presenter.refreshContent() }
        )
    }

    /**
     * Created with the fragment, so it is reused across view recreation and can take its listener
     * in `onCreate`.
     */
    private val resultsAdapter = ItemListAdapter()

    /**
     * The cast runs on every access. It throws if the fragment is not attached or the activity
     * does not implement `ApplicationFlowView`.
     */
    private val pageManager: ApplicationFlowView
        get() = requireActivity() as ApplicationFlowView

    abstract class SearchEventListener : NoOpDashboardItemClickListener(), OnCountrySelectedListener, SearchListener {
        /**
         * Explicitly uses the `SearchListener` implementation of `onSearchChanged`.
         */
        override fun onSearchChanged(search: String) {
            super<SearchListener>.onSearchChanged(search)
        }
    }

    /**
     * `onBack` is called when the dialog-mode selection flow runs, and `onDismissed` after the
     * dialog is dismissed.
     */
    interface CountrySearchCallback {
        fun onDismissed()
        fun onBack()
    }
}
