package app.offset.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.analytics5.Screen
import app.analytics5.ScreenTracker
import app.logging.Logger
import app.modelitem.createOffsetRenderers
import app.offset.navigation.OffsetApplicationStep
import app.offset.navigation.OffsetApplicationStep.*
import app.offset3.OffsetApplicationViewModel
import app.option.Option
import app.dashboard.feature.isMenuV2
import app.util3.ViewModelFactory2 as ViewModelFactory
import app.util3.getOffsetInParent
import app.util3.setVisibleOrInvisible
import au.com.valrevan.banking.offset.view.activity.OffsetApplicationActivity
import au.com.valrevan.banking.offset.viewmodel.OffsetCommonLayoutViewModel
import au.com.valrevan.banking.offset.viewmodel.OffsetConfirmationViewModel
import au.com.valrevan.banking.offset.viewmodel.OffsetDebitCardViewModel
import au.com.valrevan.banking.offset.viewmodel.OffsetDisabledBackViewModel
import au.com.valrevan.banking.offset.viewmodel.OffsetFundingSourceViewModel
import au.com.valrevan.banking.offset.viewmodel.OffsetHomeLoanSelectionViewModel
import au.com.valrevan.banking.offset.viewmodel.OffsetJointApplicantConfirmViewModel
import au.com.valrevan.banking.offset.viewmodel.OffsetProductOfferViewModel
import au.com.valrevan.banking.offset.viewmodel.OffsetPurposeViewModel
import au.com.valrevan.banking.offset.viewmodel.OffsetSelectAccountHolderViewModel
import au.com.valrevan.banking.offset.viewmodel.OffsetUserDetailsViewModel
import au.com.valrevan.banking.offset.viewmodel.SourceOfWealthViewModel
import au.com.valrevan.mfa.model.OpenSubmitOffsetApplicationMfaRequestResult
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity
import au.com.valrevan.modelitem.ChoiceGroupModelItem
import au.com.valrevan.modelitem.core.BaseModelItem
import au.com.valrevan.modelitem.core.ModelItemRendererProvider
import au.com.valrevan.modelitem.core.SelectableItem
import au.com.valrevan.modelitem.core.getRenderer
import au.com.valrevan.modelitem.core.renderModelItem
import au.com.valrevan.modelitem.core.renderModelItems
import au.com.valrevan.modelitem.renderer.ListModelItemRenderer
import au.com.valrevan.profile.activity.MacProfileActivity
import au.com.valrevan.profile.activity.MacProfileActivityV2
import au.com.valrevan.view.applyInsetsPadding
import au.com.valrevan.view.beginAutoTransition
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setInvisible
import au.com.valrevan.view.setVisible
import app.core.FeatureFlags
import ui.binding.CardLayoutBinding
import javax.inject.Inject
import kotlin.jvm.internal.Ref

/**
 * One fragment class serves the offset application steps. The step passed to newInstance picks the
 * view model that backs the screen. That view model's LiveData streams then fill four layout
 * regions and drive the loading state, error state, navigation requests and MFA challenges.
 */
class OpenAccountOffsetFragment : BaseTransitionFragment() {

    /**
     * Assigned in onCreateView. Every bind method reads it, so none may run before the view is
     * created.
     */
    private lateinit var binding: CardLayoutBinding

    /**
     * Read only when a MANAGE_CARDS request arrives, to choose which profile activity to open.
     */
    @Inject lateinit var featureFlagManager: FeatureFlags

    /**
     * Builds the shared application view model that is handed to the step's view model in
     * onCreateView.
     */
    @Inject lateinit var offsetViewModelFactory: ViewModelFactory<OffsetApplicationViewModel>

    /**
     * Fallback returned by selectViewModelFactory for any step it does not list, including
     * NOT_FOUND.
     */
    @Inject lateinit var errorLoadingViewModelFactory: ViewModelFactory<OffsetDisabledBackViewModel>

    /**
     * This factory and the ones below are each returned for exactly one step by
     * selectViewModelFactory. They are injected in onAttachToContext, which runs before
     * commonLayoutViewModelLazy is first read in onCreateView.
     */
    @Inject lateinit var loadOrInitApplicationViewModel: ViewModelFactory<OffsetUserDetailsViewModel>

    @Inject lateinit var offsetProductDetailsViewModel: ViewModelFactory<OffsetProductOfferViewModel>

    @Inject lateinit var mortgageAccountSelectorViewModelFactory: ViewModelFactory<OffsetHomeLoanSelectionViewModel>

    @Inject lateinit var jointApplicantConfirmApplicationViewModelFactory: ViewModelFactory<OffsetJointApplicantConfirmViewModel>

    @Inject lateinit var accountHolderSelectorViewModelFactory: ViewModelFactory<OffsetSelectAccountHolderViewModel>

    @Inject lateinit var selectDebitCardViewModelFactory: ViewModelFactory<OffsetDebitCardViewModel>

    @Inject lateinit var sourceOfFundsSelectorViewModelFactory: ViewModelFactory<OffsetFundingSourceViewModel>

    @Inject lateinit var sourceOfWealthSelectorViewModelFactory: ViewModelFactory<SourceOfWealthViewModel>

    @Inject lateinit var purposeOfAccountViewModelFactory: ViewModelFactory<OffsetPurposeViewModel>

    @Inject lateinit var openAccountViewModel: ViewModelFactory<OffsetConfirmationViewModel>

    /**
     * Built in onActivityCreated before the observers are registered, because every bind method
     * renders through it.
     */
    private lateinit var modelItemRendererProvider: ModelItemRendererProvider

    /**
     * Lazy, so the arguments are read once on first access and kept for the fragment's lifetime.
     */
    private val stepLazy: OffsetApplicationStep by lazy { readStepArgument() }

    /**
     * Scoped to the host activity, so each step fragment in the same activity gets the same
     * instance.
     */
    private val offsetViewModelLazy: OffsetApplicationViewModel by viewModels(
        ownerProducer = { requireActivity() },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { offsetViewModelFactory }
    )

    /**
     * Scoped to this fragment. The factory is chosen once, from the step, when this property is
     * first read. The view model it creates is cast to OffsetCommonLayoutViewModel.
     */
    private val commonLayoutViewModelLazy: OffsetCommonLayoutViewModel by viewModels(
        factoryProducer = { selectViewModelFactory() }
    )

    /**
     * The keyboard is hidden on scroll only while the step's view model reports that back
     * navigation is possible.
     */
    override fun shouldHideKeyboardOnScroll(): Boolean = commonLayoutViewModelLazy.canGoBack()

    /**
     * The renderer provider must exist before the observers are registered, and onStart is called
     * only after they are registered.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        modelItemRendererProvider = layoutInflater.createOffsetRenderers()
        observeViewModel()

        commonLayoutViewModelLazy.onStart()
    }

    /**
     * The MFA path is taken only when the request code is 321 and the result is RESULT_OK. An OK
     * result without the parcelable is dropped. A cancelled MFA challenge falls to the else branch
     * and is delivered with request code 321.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == MFA_CHALLENGE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val mfaResult = data?.extras?.getParcelable<OpenSubmitOffsetApplicationMfaRequestResult>(
                MFA_EXTRA_RESULT
            )

            if (mfaResult != null) {
                commonLayoutViewModelLazy.onMfaResult(mfaResult)
            }
        } else {
            // Any other result is forwarded to the view model with its request code
            commonLayoutViewModelLazy.deliverViewActionResult(
                requestCode,
                data?.extras?.getParcelable<Parcelable>(
                    MFA_EXTRA_RESULT
                )
            )
        }
    }

    override fun onAttachToContext(context: Context) {
        (context as OffsetApplicationActivity).offsetComponent.injectFragment(this)
        super.onAttachToContext(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This first read creates the step's view model, and the shared application view model is
        // attached to it before onStart is called in onActivityCreated.
        commonLayoutViewModelLazy.offsetApplicationViewModel = offsetViewModelLazy
        binding = CardLayoutBinding.inflate(layoutInflater)
        // Applies top insets to the footer and consumes them there.
        binding.layoutFooter.applyInsetsPadding(top = true, consumeTop = true)
        // The safe call skips wiring when the layout has no action button.
        binding.panel.actionButton?.setOnClickListener(::onContinueClick)

        return binding.root
    }

    /**
     * Sets the analytics screen on every resume, so returning from the MFA or profile activity
     * tags the screen again.
     */
    override fun onResume() {
        super.onResume()

        when (stepLazy) {
            SELECT_DEBIT_CARD -> ScreenTracker.setContext(Screen.m_open_acct_offset_need_card)
            SELECT_ACCOUNT_HOLDER -> ScreenTracker.setContext(Screen.m_open_single_joint)
            SOURCE_OF_FUND -> ScreenTracker.setContext(Screen.m_open_how_to_fund)
            SOURCE_OF_WEALTH -> ScreenTracker.setContext(Screen.m_open_accumulated_wealth)
            PURPOSE_OF_ACCOUNT -> ScreenTracker.setContext(Screen.m_open_what_purpose)
            OPEN_ACCOUNT -> ScreenTracker.setContext(Screen.m_open_acct_offset_confirmation)
            SELECT_ACCOUNT -> ScreenTracker.setContext(Screen.m_open_acct_offset_linked_hl)
            PRODUCT_DETAILS -> ScreenTracker.setContext(Screen.m_open_acct)
            APPLICATION_SUCCESS -> ScreenTracker.setContext(Screen.m_open_acct_offset_acknowledgement)
            else -> {
                // Other steps are not tracked
            }
        }
    }

    /**
     * A missing bundle, missing key or value of another type all yield NOT_FOUND.
     */
    private fun readStepArgument(): OffsetApplicationStep = arguments?.get(STEP_ARGUMENT_KEY) as? OffsetApplicationStep
        ?: OffsetApplicationStep.NOT_FOUND

    /**
     * Steps without an entry here, such as APPLICATION_SUCCESS and NOT_FOUND, are logged and get
     * the OffsetDisabledBackViewModel factory.
     */
    private fun selectViewModelFactory(): ViewModelProvider.Factory = when (stepLazy) {
        LOAD_OR_INIT_APPLICATION -> loadOrInitApplicationViewModel
        PRODUCT_DETAILS -> offsetProductDetailsViewModel
        SELECT_ACCOUNT -> mortgageAccountSelectorViewModelFactory
        JOINT_APPLICANT_CONFIRM_APPLICATION -> jointApplicantConfirmApplicationViewModelFactory
        SELECT_ACCOUNT_HOLDER -> accountHolderSelectorViewModelFactory
        SELECT_DEBIT_CARD -> selectDebitCardViewModelFactory
        SOURCE_OF_FUND -> sourceOfFundsSelectorViewModelFactory
        SOURCE_OF_WEALTH -> sourceOfWealthSelectorViewModelFactory
        PURPOSE_OF_ACCOUNT -> purposeOfAccountViewModelFactory
        OPEN_ACCOUNT -> openAccountViewModel
        else -> {
            Logger.d("Cannot find ViewModel for step:$stepLazy")
            errorLoadingViewModelFactory
        }
    }

    /**
     * All observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed
     * and added again by the next onActivityCreated.
     */
    private fun observeViewModel() {
        commonLayoutViewModelLazy.viewActions.observe(viewLifecycleOwner, ::handleNavigationEvent)
        commonLayoutViewModelLazy.mfaActions.observe(viewLifecycleOwner, ::handleMfaPending)
        commonLayoutViewModelLazy.loadingVisible.observe(viewLifecycleOwner, ::bindLoading)

        // Tertiary items go to detailsLayout, pending items to headerLayout and secondary items to
        // layoutFooter.
        commonLayoutViewModelLazy.getTertiaryItems().observe(viewLifecycleOwner, ::bindSummary)
        commonLayoutViewModelLazy.getPendingItems().observe(viewLifecycleOwner, ::bindContent)
        commonLayoutViewModelLazy.getSecondaryItems().observe(viewLifecycleOwner, ::bindFooter)
        commonLayoutViewModelLazy.errorStates.observe(viewLifecycleOwner, ::bindContentState)
    }

    /**
     * An empty list makes cardFooter invisible, keeping its space. The footer layout is still
     * re-rendered with the empty list.
     */
    private fun bindFooter(
        contentItemList: List<BaseModelItem>,
    ) {
        binding.root.beginAutoTransition()

        // Visibility is set on cardFooter, but items are rendered into layoutFooter.
        binding.cardFooter.setVisibleOrInvisible(contentItemList.isNotEmpty())

        binding.layoutFooter.renderModelItems(modelItemRendererProvider, contentItemList)
    }

    /**
     * Renders the main items. It then wires the scroll behaviour of the home-loan selector, which
     * exists only on the SELECT_ACCOUNT view model.
     */
    private fun bindContent(contentItemList: List<BaseModelItem>) {
        binding.root.beginAutoTransition()

        binding.headerLayout.setVisibleOrInvisible(contentItemList.isNotEmpty())
        binding.headerLayout.renderModelItems(modelItemRendererProvider, contentItemList)

        attachHomeLoanListener(contentItemList)
    }

    private fun bindSummary(summaryItemList: List<BaseModelItem>) {
        binding.root.beginAutoTransition()

        binding.detailsLayout.setVisibleOrInvisible(summaryItemList.isNotEmpty())
        binding.detailsLayout.renderModelItems(modelItemRendererProvider, summaryItemList)
    }

    /**
     * A present Option replaces the content with the rendered error item. An empty Option restores
     * the content.
     */
    private fun bindContentState(contentState: Option<BaseModelItem>) {
        binding.root.beginAutoTransition()

        val state: BaseModelItem? = contentState.getOrNull()

        if (state != null) {
            // The error state is shown in place of the content
            binding.layoutContent.setInvisible()

            binding.layoutErrorState.renderModelItem(modelItemRendererProvider, state)

            binding.layoutErrorState.setVisible()
        } else {
            binding.layoutContent.setVisible()

            binding.layoutErrorState.setGone()
            // The old renderer is unbound and its views are removed, so the next error renders
            // from an empty container.
            binding.layoutErrorState.getRenderer()?.unbind()
            binding.layoutErrorState.removeAllViews()
        }
    }

    private fun bindLoading(loadingVisible: Boolean) {
        binding.root.beginAutoTransition()

        // The loading indicator lives in toolbarSection, shown while the flag is true and
        // invisible otherwise.
        binding.toolbarSection.root.setVisibleOrInvisible(loadingVisible)
    }

    private fun handleNavigationEvent(viewActionEvent: Option<OffsetCommonLayoutViewModel.ViewAction>) {
        // An empty Option means no pending action.
        val action = viewActionEvent.getOrNull() ?: return

        // The action is marked consumed by its id before it is acted on.
        commonLayoutViewModelLazy.onActionConsumed(action.actionId)

        when (action) {
            is OffsetCommonLayoutViewModel.ViewAction.RequestViewAction -> {
                // Only the manage-cards request launches an activity. Its answer comes back
                // through onActivityResult under request code 100001.
                when (action.requestId) {
                    MANAGE_CARDS_REQUEST_CODE -> {
                        val profileClazz = if (featureFlagManager.isMenuV2()) {
                            MacProfileActivityV2::class.java
                        } else {
                            MacProfileActivity::class.java
                        }

                        activityLauncher.startActivityForResultFromFragment(
                            this,
                            Intent(requireActivity(), profileClazz),
                            MANAGE_CARDS_REQUEST_CODE
                        )
                    }
                    else -> {
                        // Other requests are answered as unknown view actions
                        commonLayoutViewModelLazy.deliverViewActionResult(
                            action.actionId,
                            OffsetCommonLayoutViewModel.Companion.UnknownViewAction
                        )
                    }
                }
            }
            else -> {
                commonLayoutViewModelLazy.deliverViewActionResult(
                    action.actionId,
                    OffsetCommonLayoutViewModel.Companion.UnknownViewAction
                )
            }
        }
    }

    /**
     * The view model is told the MFA challenge is pending before the challenge activity is
     * launched.
     */
    private fun handleMfaPending(mfaPendingEvent: Option<OffsetCommonLayoutViewModel.MfaAction>) {
        val mfaActions = mfaPendingEvent.getOrNull() ?: return

        commonLayoutViewModelLazy.onMfaResult(OffsetCommonLayoutViewModel.Companion.MfaPendingState)

        launchMfaChallenge(mfaActions.activityId, mfaActions.mfaAction)
    }

    /**
     * The challenge result returns to onActivityResult under MFA_CHALLENGE_REQUEST_CODE.
     */
    private fun launchMfaChallenge(
        activityId: String,
        mfaAction: String,
    ) {
        val mfaIntent = ValrevanMfaChallengeActivity.createIntent(
            context = requireActivity(),
            activityId = activityId,
            action = mfaAction
        )

        activityLauncher.startActivityForResultFromFragment(
            this,
            mfaIntent,
            MFA_CHALLENGE_REQUEST_CODE
        )
    }

    /**
     * The continue button drives the view model's own onResume, not the fragment lifecycle.
     */
    private fun onContinueClick(@Suppress("UNUSED_PARAMETER") view: View) {
        commonLayoutViewModelLazy.onResume()
    }

    /**
     * hasChildren is shared by every call for one selector. A scroll is scheduled only when the
     * list goes from empty to non-empty. For example, empty then 3 items scrolls; then 2 items
     * does not; then empty, then 1 item scrolls again.
     */
    private fun onChildrenRendered(
        hasChildren: Ref.BooleanRef,
        choiceGroup: ChoiceGroupModelItem,
        newChildrenItems: List<BaseModelItem>,
    ) {
        val shouldScroll = hasChildren.element.not() && newChildrenItems.isNotEmpty()

        hasChildren.element = newChildrenItems.isNotEmpty()

        if (shouldScroll) {
            // The delay equals APPEAR_TRANSITION_DURATION, so the scroll happens after the
            // children appear.
            binding.scrollView.postDelayed(
                { scrollToSelectedChild(choiceGroup) },
                APPEAR_TRANSITION_DURATION
            )
        }
    }

    /**
     * Nothing happens if no child is selected or the selected child has no bound view.
     */
    private fun scrollToSelectedChild(choiceGroup: ChoiceGroupModelItem) {
        // scrolls to the first selected item
        val selectedBaseItem = choiceGroup.children.find { item -> item is SelectableItem && item.isSelected() }
        val selectedRenderer = selectedBaseItem?.boundRenderer?.get()
        val selectedView = selectedRenderer?.boundView

        if (selectedView != null) {
            val scrollView = binding.scrollView

            // The y value is the centre of the selected view within the scroll body.
            val selectedViewY = binding.layoutScrollBodyContainer.getOffsetInParent(selectedView) + selectedView.height / 2

            // This centres the view. For example, with a scroll view height of 800 and a view at
            // offset 1000 with height 100, y is 1050 and the scroll goes to 650. Views whose
            // centre is at or above 400 cause no scroll.
            if (selectedViewY > scrollView.height / 2) {
                scrollView.smoothScrollTo(0, selectedViewY - scrollView.height / 2)
            }
        }
    }

    private fun attachHomeLoanListener(contentItemList: List<BaseModelItem>) {
        // The listener is attached only when the step's view model is an
        // OffsetHomeLoanSelectionViewModel and the list has items.
        if (commonLayoutViewModelLazy !is OffsetHomeLoanSelectionViewModel || contentItemList.isNullOrEmpty()) {
            return
        }

        for (item in contentItemList) {
            // Only items with the home-loan selector id are considered, and only if they are
            // ChoiceGroupModelItem instances.
            if (item.id != ITEM_ID_HOME_LOAN_ACCOUNTS_SELECTOR) {
                continue
            }

            val choiceGroup = item as? ChoiceGroupModelItem ?: continue
            val hasChildren = Ref.BooleanRef()
            // The flag starts from the children present now, so a selector that already has
            // children does not scroll on its next render.
            hasChildren.element = choiceGroup.children.isNullOrEmpty().not()

            // scrolls only when the selector goes from empty to having children
            val listRenderer = choiceGroup.boundRenderer?.get() as? ListModelItemRenderer
            // Each bindContent call replaces the listener and starts a fresh flag.
            listRenderer?.onChildrenRenderedListener = ListModelItemRenderer.OnChildrenRenderedListener { newChildrenItems ->
                onChildrenRendered(hasChildren, choiceGroup, newChildrenItems)
            }
        }
    }

    companion object {
        /**
         * Key shared by newInstance and readStepArgument.
         */
        private const val STEP_ARGUMENT_KEY = "step"
        /**
         * Request code for the MFA challenge. It must differ from MANAGE_CARDS_REQUEST_CODE for
         * onActivityResult to tell the two apart.
         */
        private const val MFA_CHALLENGE_REQUEST_CODE = 321
        private const val MANAGE_CARDS_REQUEST_CODE = 100001
        /**
         * Extra key read from both the MFA and the profile results.
         */
        private const val MFA_EXTRA_RESULT = "extras_result"
        private const val ITEM_ID_HOME_LOAN_ACCOUNTS_SELECTOR = "id_home_loan_account_selector"
        /**
         * Delay in milliseconds before scrolling to the selected home loan.
         */
        private const val APPEAR_TRANSITION_DURATION = 600L

        /**
         * Stores the step under STEP_ARGUMENT_KEY. Without that argument the fragment falls back
         * to NOT_FOUND and the error view model.
         */
        fun newInstance(step: OffsetApplicationStep): OpenAccountOffsetFragment = OpenAccountOffsetFragment().apply {
            arguments = bundleOf(
                STEP_ARGUMENT_KEY to step
            )
        }
    }
}
