/*
 * Base class for term deposit step screens. It links each step's view model to one view model
 * shared across the activity, then renders the step's observed model items into fixed containers.
 * onViewCreated passes the shared model to the step model, builds the renderers, attaches the
 * scroll listener, applies insets and starts observing. onResume then asks the step model to
 * rebuild its content and bottom buttons for the step read from the arguments. withFlowStep stores
 * that step in the arguments bundle and getFlowStep reads it back, falling back to NOT_FOUND.
 */
package belrivia

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels

import app.util2.isAtLeastAndroid13
import app.termdeposit.navigation.TermDepositStep
import app.modelitem.createOffsetRenderers
import res.TermDepositIds
import app.termdeposit2.ButtonClickListener
import app.termdeposit2.TermDepositViewModel
import app.util3.KeyboardHelper
import app.util3.ViewModelFactory2
import app.util3.setVisibleOrInvisible
import widget.bindScrollListener

import au.com.valrevan.banking.termdeposit.viewmodel.TermDepositStepViewModel
import au.com.valrevan.modelitem.ButtonModelItem
import au.com.valrevan.modelitem.core.ModelItemRendererProvider
import au.com.valrevan.modelitem.core.getRenderer
import au.com.valrevan.modelitem.core.renderModelItem
import au.com.valrevan.modelitem.core.renderModelItems
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.view.applyInsetsPadding
import au.com.valrevan.view.beginAutoTransition
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setInvisible
import au.com.valrevan.view.setVisible

import javax.inject.Inject

/**
 *  TermDeposit parent fragment for TermDeposit step fragment.
 *
 *  We in this Fragment,
 *      1. prepare to render model item
 *      2. pass the shared TermDepositViewModel to the step view model
 *      3. prepare the transition
 *      4. expose whether back is enabled
 */
abstract class TermDepositFragment : BaseFragment(), ButtonClickListener {

    /**
     * Injected factory that the activityViewModels lambda returns, so it must be set before
     * getDepositViewModel is first called in onViewCreated.
     */
    @Inject lateinit var termDepositViewModelFactory: ViewModelFactory2<TermDepositViewModel>
    /**
     * Set in onViewCreated before observeViewModel registers observers; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var modelItemRendererProvider: ModelItemRendererProvider

    // Shared with the hosting activity
    private val viewModelDelegate = activityViewModels<TermDepositViewModel> {
        // This lambda runs only when the delegate's value is first read, so injection only has to
        // finish by then.
        termDepositViewModelFactory
    }
    /**
     * Each subclass supplies its own step model; it receives the shared model in onViewCreated
     * before any observer or onResume update runs.
     */
    abstract val viewModel: TermDepositStepViewModel
    /**
     * Every step fragment in the same activity gets the same instance, so steps share application
     * state through it.
     */
    private fun getDepositViewModel(): TermDepositViewModel = viewModelDelegate.value

    /**
     * These lookups return null while the fragment has no view, before onCreateView or after
     * onDestroyView, so every caller uses safe calls.
     */
    private fun findDetailsLayout(): LinearLayout? = view?.findViewById(TermDepositIds.detailsLayout)
    private fun findIconView(): ImageView? = view?.findViewById(TermDepositIds.iconView)
    private fun findTopContainer(): ViewGroup? = view?.findViewById(TermDepositIds.topContainer)
    private fun findBottomContainer(): ViewGroup? = view?.findViewById(TermDepositIds.bottomContainer)
    private fun findHeaderView(): View? = view?.findViewById(TermDepositIds.headerView)
    private fun findProgressContainer(): FrameLayout? = view?.findViewById(TermDepositIds.progressContainer)
    private fun findFooterView(): View? = view?.findViewById(TermDepositIds.footerView)
    private fun findSecondaryLayout(): LinearLayout? = view?.findViewById(TermDepositIds.secondaryLayout)
    private fun findScrollView(): NestedScrollView? = view?.findViewById(TermDepositIds.scrollView)
    private fun findActionView(): View? = view?.findViewById(TermDepositIds.actionView)
    private fun findTitleView(): TextView? = view?.findViewById(TermDepositIds.titleView)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each instance reuses the same transition objects from the companion rather than building
        // its own.
        enterTransition = TermDepositFragment.enterTransition
        exitTransition = TermDepositFragment.exitTransition
        reenterTransition = TermDepositFragment.reenterTransition
        returnTransition = TermDepositFragment.returnTransition
    }

    /**
     * Called when the scroll view scrolls; hides the keyboard by default.
     *
     * @param v The NestedScrollView that scrolled
     * @param scrollX The current horizontal scroll position
     * @param scrollY The current vertical scroll position
     * @param oldScrollX The previous horizontal scroll position
     * @param oldScrollY The previous vertical scroll position
     */
    open fun onScrollViewScrollChanged(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int,
    ) {
        // Subclasses that override this without calling super lose the keyboard hiding on scroll.
        hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen rebuilds the items for the stored
        // step; this fragment is passed as the listener for the bottom buttons.
        viewModel.updateContentItems(getFlowStep())
        viewModel.updateBottomButtons(getFlowStep(), this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Has to happen before observeViewModel and before onResume asks the step model for items.
        viewModel.termDepositApplicationViewModel = getDepositViewModel()
        modelItemRendererProvider = layoutInflater.createOffsetRenderers()
        setupScrollView()
        applyViewAnimations()
        observeViewModel()
    }

    private fun setupScrollView() {
        // Passing a function reference routes scroll events through the open method, so subclass
        // overrides are used.
        findScrollView().bindScrollListener(
            contentView = findFooterView(),
            bottomView = findDetailsLayout(),
            resources = resources,
            onScrollChanged = ::onScrollViewScrollChanged,
        )
    }

    fun hideKeyboard(v: View? = null) {
        // Falls back to the fragment's root view when no view is passed, and does nothing once the
        // fragment has no context.
        context?.let { KeyboardHelper.hideKeyboard(it, v ?: view) }
    }

    // region Model item
    // Observe the step view model and render its model items
    private fun observeViewModel() {
        // Tying observers to the view lifecycle removes them when the view is destroyed, so a
        // recreated view does not get duplicate observers.
        val observeLifecycleOwner = viewLifecycleOwner

        // Each emission animates the root, hides the details container when the list is empty and
        // renders whatever items arrived.
        viewModel.contentItems.observe(observeLifecycleOwner) { items ->
            beginAutoTransition((view as ViewGroup))
            findDetailsLayout()?.let { container ->
                container.setVisibleOrInvisible(items.isNotEmpty())
                container.renderModelItems(modelItemRendererProvider, items)
            }
        }

        viewModel.bottomItems.observe(observeLifecycleOwner) { items ->
            beginAutoTransition((view as ViewGroup))
            findSecondaryLayout()?.let { container ->
                container.setVisibleOrInvisible(items.isNotEmpty())
                container.renderModelItems(modelItemRendererProvider, items)
            }
        }

        viewModel.loading.observe(observeLifecycleOwner) { isVisible ->
            findProgressContainer()?.let { progressContainer ->
                progressContainer.setVisibleOrInvisible(isVisible)
            }
        }

        // When getOrNull yields an item, the top container is hidden and the bottom container
        // shows the item; otherwise the top container returns and the bottom container is hidden
        // and emptied.
        viewModel.state.observe(observeLifecycleOwner) { modelItem ->
            modelItem.getOrNull()?.let { item ->
                findTopContainer()?.setInvisible()
                findBottomContainer()?.renderModelItem(modelItemRendererProvider, item)
                findBottomContainer()?.setVisible()
            } ?: run {
                findTopContainer()?.setVisible()
                findBottomContainer()?.setGone()
                // The bottom renderer is unbound before its child views are removed, so no stale
                // views remain for the next item.
                findBottomContainer()?.getRenderer()?.unbind()
                findBottomContainer()?.removeAllViews()
            }
        }
    }

    /**
     * Does nothing by default; subclasses override it to react to buttons rendered from
     * updateBottomButtons.
     */
    override fun onButtonClick(buttonModelItem: ButtonModelItem) {
    }

    // endregion


    // region Flow step
    open val isBackEnabled: Boolean
        get() = false

    /**
     * Replaces the whole arguments bundle, so any earlier arguments are dropped; call it before
     * the fragment is added.
     */
    fun withFlowStep(step: TermDepositStep): TermDepositFragment = apply {
        arguments = Bundle().apply { putSerializable("argument_flow_step", step) }
    }

    /**
     * On Android 13 and above the typed getSerializable is used, and older versions use a cast;
     * missing arguments, a missing key or a wrong type all give NOT_FOUND.
     */
    fun getFlowStep(): TermDepositStep {
        return arguments?.let { bundle ->
            if (isAtLeastAndroid13()) {
                bundle.getSerializable("argument_flow_step", TermDepositStep::class.java)
            } else {
                bundle.getSerializable("argument_flow_step") as? TermDepositStep
            }
        } ?: TermDepositStep.NOT_FOUND
    }
    // endregion

    // region Insets and header
    private fun applyViewAnimations() {
        // The header is padded for the top inset only, while the action view also takes left and
        // right insets.
        findHeaderView()?.applyInsetsPadding(
            top = true,
        )

        findActionView()?.applyInsetsPadding(
            left = true,
            top = true,
            right = true,
        )
    }

    /**
     * Does nothing if the fragment is detached or the title view is absent.
     */
    protected fun setTitle(titleRes: Int) {
        context?.getString(titleRes)?.let { title ->
            findTitleView()?.text = title
        }
    }

    /**
     * Title and icon are toggled together so the header never shows one without the other.
     */
    fun setHeaderVisible(isVisible: Boolean) {
        findTitleView()?.setVisibleOrInvisible(isVisible)
        findIconView()?.setVisibleOrInvisible(isVisible)
    }
    // endregion

    companion object {
        /**
         * The decelerating instance is built with 500L and a DecelerateInterpolator, and the
         * accelerating one with 300L and an AccelerateInterpolator. Enter and reenter share the
         * first; exit and return share the second.
         */
        private val decelerateTransition: e3.o_2 = e3.d_2().f0(500L).h0(DecelerateInterpolator())
        private val accelerateTransition: e3.o_2 = e3.d_2().f0(300L).h0(AccelerateInterpolator())

        val enterTransition: e3.o_2 = decelerateTransition
        val exitTransition: e3.o_2 = accelerateTransition
        val reenterTransition: e3.o_2 = decelerateTransition
        val returnTransition: e3.o_2 = accelerateTransition

    }
}
