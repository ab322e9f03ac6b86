/*
 * Shared base for list screens where the applicant picks one text option. Subclasses inject and
 * expose the presenter through bindContext, and the base wires the presenter's lifecycle, state
 * saving and item clicks. renderState shows error or progress views and rebuilds the adapter's
 * items from the UiState with buildItems. A tapped option's id goes to presenter.openProductOffer.
 */
package app.ntb.view2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ntb.presenter.ProductOfferPresenter
import app.ntb.view.AddressSelectionView
import app.ntb.view.NtbViewUtils
import app.view.binding.ListScreenBinding
import au.com.valrevan.banking.ntb.view.holder.TextChoiceViewHolder
import au.com.valrevan.banking.ntb.view.item.TextChoiceItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.adapter.ItemListAdapter
import au.com.valrevan.view.applyInsetsPadding
import au.com.valrevan.widget.SpaceItem
import dashboard.listener.NoOpDashboardItemClickListener

abstract class BaseChoiceFragment : BaseApplicationFragment(), AddressSelectionView {

    /**
     * Set in onCreateView and never cleared, so it always points at the latest inflated view.
     */
    protected lateinit var binding: ListScreenBinding

    /**
     * Created once per fragment, so its items and click listener outlive view recreation;
     * onViewCreated attaches it to each new RecyclerView.
     */
    private val adapter = ItemListAdapter()

    abstract val presenter: ProductOfferPresenter

    /**
     * Called from onAttachToContext before super, so implementations must make presenter ready
     * there, because onCreate reads it next.
     */
    abstract fun bindContext(context: Context)

    /**
     * Combines the dashboard listener's no-op callbacks with the choice callback so that a single
     * object can be given to the adapter.
     */
    abstract class ChoiceClickListener : NoOpDashboardItemClickListener(), TextChoiceViewHolder.OnChoiceSelectedListener

    protected open fun buildItems(uiState: AddressSelectionView.UiState): List<BaseItem<*, *>> {
        // A null progress header item is dropped, but the spacing item is always kept.
        val header =
                listOfNotNull(NtbViewUtils.buildProgressHeaderItem(uiState.stepResources), SpaceItem("Header margin", "xlarge"))

        val addressItems = uiState.options.map {
            // An option is selected only when selectedOption is non-null and equals its id. For
            // example, options 1, 2 and 3 with selectedOption 2 mark just the second item, and a
            // null selection marks none.
            val isSelected = uiState.selectedOption != null && it.id == uiState.selectedOption
            TextChoiceItem(TextChoiceItem.Content(it.id, it.text, isSelected))
        }

        return header + addressItems
    }

    override fun onAttachToContext(context: Context) {
        bindContext(context)

        super.onAttachToContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.restoreInstanceState(savedInstanceState)

        adapter.setOnItemClickListener(object : ChoiceClickListener() {
            override fun onChoiceSelected(id: Int) {
                presenter.openProductOffer(id)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with the fragment's own layoutInflater, not the inflater passed in, and without
        // a parent.
        binding = ListScreenBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onPause() {
        super.onPause()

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

        binding.toolbar.backButton.setOnClickListener { resetStep() }

        binding.list.adapter = adapter
        binding.list.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        binding.list.applyInsetsPadding(bottom = true)
    }

    override fun renderState(uiState: AddressSelectionView.UiState) {
        ErrorStateViews.applyErrorState(uiState.showLoadingError, binding.errorView, binding.content) {
            presenter.reload()
        }

        when {
            // The two branches cover both values of showProgress, so exactly one of
            // showProgressBar and onLoadComplete runs on each render.
            uiState.showProgress -> showProgressBar()
            uiState.showProgress.not() -> onLoadComplete()
        }

        // Items are rebuilt only once stepResources is known; until then the list keeps what it
        // last showed.
        if (uiState.stepResources != null) {
            adapter.setItems(buildItems(uiState))
        }
    }
}
