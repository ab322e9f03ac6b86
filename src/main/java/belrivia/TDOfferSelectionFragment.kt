/*
 * The offer selection step of the same term deposit flow. It inflates the shared base layout,
 * calls load once per view creation, and then collects the view model's uiState for the lifetime
 * of the view. Each state shows or hides the progress dialog from isLoading. When an offer is
 * present, the state also renders it into the body through the offset model-item renderers with a
 * custom bottom margin. The continue button forwards to the view model, and the primary
 * ButtonModelItem triggers onRefresh.
 */
package belrivia

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import au.com.valrevan.banking.offset.modelitem.ProductOfferDetailsModelItem
import au.com.valrevan.banking.oneclick.R
import au.com.valrevan.banking.oneclick.databinding.FragmentBaseTermDepositApplicationBinding
import au.com.valrevan.banking.termdeposit.view.activity.TermDepositApplicationActivity
import au.com.valrevan.banking.termdeposit.viewmodel.TDOfferSelectionViewModel
import au.com.valrevan.modelitem.ButtonModelItem
import au.com.valrevan.modelitem.core.ModelItemRenderer
import au.com.valrevan.modelitem.core.applyLayoutParams
import au.com.valrevan.modelitem.core.renderModelItem
import au.com.valrevan.view.applyInsetsPadding
import app.util3.ViewModelFactory
import app.core.collectInLifecycle
import app.modelitem.createOffsetRenderers
import app.modelitem.withDefaultLayout
import app.util3.viewLifecycleProperty
import javax.inject.Inject

class TDOfferSelectionFragment : TermDepositFragment() {

    @Inject
    internal lateinit var contentViewModelFactory: ViewModelFactory<TDOfferSelectionViewModel>
    override val viewModel: TDOfferSelectionViewModel by viewModels<TDOfferSelectionViewModel> {
        contentViewModelFactory
    }
    private var binding by viewLifecycleProperty<FragmentBaseTermDepositApplicationBinding>()

    override fun onButtonClick(buttonModelItem: ButtonModelItem) {
        if (buttonModelItem.id == "id_term_deposit_button_primary") {
            viewModel.onRefresh()
        }
    }

    /**
     * The safe cast skips injection for any other host. The lateinit factory then stays unset, and
     * the first read of viewModel throws UninitializedPropertyAccessException.
     */
    override fun onAttachToContext(context: Context) {
        (context as? TermDepositApplicationActivity)?.component?.inject(this)
        super.onAttachToContext(context)
    }

    /**
     * The body starts empty and is filled only when a state carrying an offer arrives.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBaseTermDepositApplicationBinding.inflate(inflater)

        binding.layoutErrorState.applyInsetsPadding(bottom = true)
        binding.layoutFooter.applyInsetsPadding(bottom = true)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.offer_selection_title)
        binding.included.button.setOnClickListener(::onContinueClicked)
        loadAndObserveData()
    }

    private fun loadAndObserveData() {
        // Loading starts before collection begins, so the first collected state may already show
        // loading.
        viewModel.load()
        viewModel.uiState.collectInLifecycle(viewLifecycleOwner) { state ->
            if (state.isLoading) {
                showProgressDialog()
            } else {
                hideProgressDialog()
            }
            // A null offer leaves the body as it is, so earlier content stays while the screen
            // reloads.
            state.offer?.let { offer ->
                binding.layoutBody.renderModelItem(
                    layoutInflater.createOffsetRenderers(),
                    ProductOfferDetailsModelItem(offer).withDefaultLayout().applyLayoutParams { configureOfferAction(this) }
                )
            }
        }
    }

    /**
     * Invoked through applyLayoutParams with the renderer's params as the receiver. It sets only
     * the bottom margin.
     */
    private fun configureOfferAction(params: ModelItemRenderer.RenderLayoutParams) {
        params.bottomMarginResId = R.dimen.offer_details_bottom_margin
    }

    private fun onContinueClicked(view: View) {
        viewModel.onContinueClicked()
    }
}
