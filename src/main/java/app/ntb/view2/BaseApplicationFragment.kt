/*
 * Base class for the screens of a step-based application flow. On resume it loads the step's
 * resources into a view model, then binds the progress header, toolbar title, back button and
 * error messages from them. It shows overlay dialogs and saves each one, with its action ids, in
 * an activity-scoped view model so the overlay can be shown again when the same step resumes.
 * Navigation, toasts and submission state are passed to the host activity. Error and confirmation
 * screens hide the overlay panel and fill the overlay container's icon, heading, body and sticky
 * buttons. Rx subscriptions are collected and cleared in onStop.
 */
package app.ntb.view2

import analytics2.Analytics
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.address.OverlayDialogFragment
import app.customersearch.ApplicationViewModel
import app.customersearch.ResumeOverlay
import app.customersearch.ResumeOverlayViewModel
import app.icons.R as IconsR
import app.ntb.R
import app.ntb.view.attachRecyclerScrollHandler
import app.ntb.view.attachScrollListener
import app.ntb.view.bindProgressHeader
import app.ui.R as UiR
import app.util2.isAtLeastAndroid13
import app.util3.ActionHandler
import app.util3.KeyboardHelper
import app.util3.ViewModelFactory
import app.util3.setVisibleOrInvisible
import au.com.valrevan.banking.selralor.view.activity.StepFragmentActivity
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.CtaType
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.ErrorCode
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.ErrorMessage
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OverlayDetails
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.StepResources
import app.ntb.flow.ApplicationStep
import app.ntb.flow.CloseType
import au.com.valrevan.banking.ntb.navigator.NtbApplicationPageManager
import au.com.valrevan.repository.ntb.model.NtbSubmitApplicationResponse
import au.com.valrevan.utils.navigationflow.Step
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.view.applyInsetsPadding
import au.com.valrevan.view.beginAutoTransition
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setInvisible
import au.com.valrevan.view.setVisible
import au.com.valrevan.widget.ErrorStatusView
import au.com.valrevan.widget.MacProgressTracker
import au.com.valrevan.widget.ToastHelper
import e3.d_2
import androidx.recyclerview.widget.n
import e3.o_2
import javax.inject.Inject
import mqui.customview.MqStickyButton
import ntb.flow.isFalse
import ntb.flow.isTrue
import com.google.android.material.transition.MaterialContainerTransform
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * Subclasses supply the layout. Every view lookup below is by id and may return null, so a layout
 * that lacks an id only skips the steps that use it.
 */
abstract class BaseApplicationFragment : BaseFragment(), OverlayActions, NtbApplicationPageManager, ActionHandler {

    /**
     * Passed into bindProgressHeader when step resources are bound.
     */
    @Inject
    lateinit var analytics: Analytics

    /**
     * The viewModels delegate on the next lines reads this factory lazily, so it must be injected
     * before stepResourcesViewModel is first used in onResume.
     */
    @Inject
    lateinit var stepResourcesViewModelFactory: ViewModelFactory<ResumeOverlayViewModel>

    /**
     * Scoped to the activity, so the saved ResumeOverlay outlives this fragment and is visible to
     * other steps in the same activity; restoreOverlayState checks the step before using it.
     */
    private val applicationViewModel: ApplicationViewModel by activityViewModels()
    protected val stepResourcesViewModel: ResumeOverlayViewModel by viewModels { stepResourcesViewModelFactory }

    private val decelerateInterpolator: DecelerateInterpolator = DecelerateInterpolator()
    /**
     * A var because onStop disposes it and installs a fresh one. A disposed CompositeDisposable
     * disposes anything added later straight away, so reusing it would kill subscriptions made
     * after a restart.
     */
    private var disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Kept as one instance so onResume can remove it before observing again. Null emissions are
     * ignored.
     */
    private val overlayObserver = Observer<StepResources?> { m -> m?.let { bindState(it) } }

    /**
     * Set to true by every confirmation screen below, and by bindState from the back-button text;
     * exposed through isCtaPending.
     */
    protected var ctaPending: Boolean = false
    /**
     * Stays empty until the first resources are bound, so showErrorMessage does nothing before
     * then.
     */
    private var errorInfoMap: Map<ErrorCode, ErrorMessage> = emptyMap()
    /**
     * Null unless the host is a StepFragmentActivity; passed as-is to the scroll handlers.
     */
    private var window: Window? = null

    /**
     * Throws if the fragment is detached or the host activity does not implement
     * NtbApplicationPageManager.
     */
    private val pageManager: NtbApplicationPageManager get() = requireActivity() as NtbApplicationPageManager

    /**
     * Label and click handler for one sticky button in the error state.
     */
    data class CallToAction(
        val name: String, 
        val action: (() -> Unit)
    )
    
    /**
     * Routes overlay callback ids to the four open hooks below. Returns false for unknown ids, and
     * also when `from` is not an OverlayDialogFragment or has no overlay details; in that case it
     * logs and shows an error toast first.
     */
    override fun handleAction(actionId: String, from: Any?): Boolean {
        val dialogFragment: OverlayDialogFragment? = from as? OverlayDialogFragment
        val overlayDetails: OverlayDetails = dialogFragment?.overlayDetails
            ?: run {
                Xx.a_2.a.d("Cannot find overlay details")
                val msg: String = getString(UiR.string.ntb_overlay_error_message)
                showToast(msg, ToastHelper.ToastType.ERROR)
                // Non-local return: leaves handleAction itself, not only the run block.
                return false
            }

        return when (actionId) {
            "overlay_action_primary_button_after_default" -> handlePrimaryAfterDefault(overlayDetails)
            "overlay_action_secondary_button" -> handleSecondaryButton(overlayDetails)
            "overlay_action_primary_button" -> handlePrimaryButton(overlayDetails)
            "overlay_action_secondary_button_after_default" -> handleSecondaryAfterDefault(overlayDetails)
            else -> false
        }
    }

    /**
     * These defaults match the fallbacks in showOverlay, where a missing after-default id yields
     * true without calling handleAction.
     */
    open fun handlePrimaryAfterDefault(overlayDetails: OverlayDetails): Boolean = true
    open fun handleSecondaryAfterDefault(overlayDetails: OverlayDetails): Boolean = true
    
    /**
     * These defaults match the fallback for a missing before-default id, which yields false.
     */
    open fun handleSecondaryButton(overlayDetails: OverlayDetails): Boolean = false
    open fun handlePrimaryButton(overlayDetails: OverlayDetails): Boolean = false

    /**
     * Counterpart of showProgressBar: hides the progress view and turns the sticky buttons back
     * on.
     */
    open fun onLoadComplete() {
        findProgressView()?.setGone()
        enableStickyButtons()
    }

    private fun bindState(m: StepResources) {
        // Replaces the whole error map on every emission.
        errorInfoMap = m.errorMessages
        val header = m.header
        m.bindProgressHeader(
            findProgressTracker(),
            findProgressText(),
            findSubtitleView(),
            analytics = analytics)

        // The title changes only when both header and title are present; otherwise the previous
        // title stays.
        header?.title?.let { findToolbarTitle()?.text = it }

        // The view model's overlay details are reset as soon as the overlay has been shown from
        // them.
        m.overlayDetails?.let {
            showOverlay(it)
            stepResourcesViewModel.resetOverlayDetails()
        }

        // Applies only when the layout has a back button and the texts contain the key. A false
        // value hides the button as INVISIBLE, so it keeps its layout space, and marks a CTA as
        // pending.
        findBackButton()?.let { backButton ->
            m.texts["text_key_show_back_button"]?.let { text ->
                backButton.setVisibleOrInvisible(text.isTrue(), View.INVISIBLE)
                ctaPending = text.isFalse()
            }
        }
    }

    /**
     * Maps a configured CTA type to a close action. EXIT closes only, RESUME_APPLICATION closes
     * and resumes. Any other type gets an empty lambda, so its button shows but does nothing.
     */
    private fun ctaActionFor(ctaType: CtaType): () -> Unit {
        return when (ctaType) {
            CtaType.EXIT -> { ({ closeFlow(CloseType.CLOSE_ONLY) }) }
            CtaType.RESUME_APPLICATION -> { ({ closeFlow(CloseType.CLOSE_AND_RESUME_APPLICATION) }) }
            else -> { ({ }) }
        }
    }

    /**
     * Builds the dialog, wires its four callbacks and shows it. It then saves a ResumeOverlay with
     * the current step and the action ids, so restoreOverlayState can rebuild the same dialog
     * later.
     */
    override fun showOverlay(
        overlayDetails: OverlayDetails,
        primaryBeforeDefaultActionId: String?,
        primaryAfterDefaultActionId: String?,
        secondaryBeforeDefaultActionId: String?,
        secondaryAfterDefaultActionId: String?
    ) {
        if (pageManager.shouldShowOverlay(overlayDetails)) return

        val dialog = OverlayDialogFragment.newInstance(overlayDetails)
        // Each callback forwards its id to handleAction. When an id is null, the before-default
        // callbacks return false and the after-default callbacks return true.
        dialog.setActionCallbacks(
            { overlay -> primaryBeforeDefaultActionId?.let { handleAction(it, overlay) } ?: false },
            { overlay -> primaryAfterDefaultActionId?.let { handleAction(it, overlay) } ?: true },
            { overlay -> secondaryBeforeDefaultActionId?.let { handleAction(it, overlay) } ?: false },
            { overlay -> secondaryAfterDefaultActionId?.let { handleAction(it, overlay) } ?: true })

        dialog.show(requireActivity())
        // Replaces any overlay saved earlier, including one saved by another step.
        val item = ResumeOverlay(overlayDetails, step, primaryBeforeDefaultActionId, primaryAfterDefaultActionId, secondaryBeforeDefaultActionId, secondaryAfterDefaultActionId)
        applicationViewModel.setItem(item)
    }

    /**
     * Reverses the visibility swap done by showErrorState: the overlay panel becomes visible and
     * the overlay container is removed from layout.
     */
    open fun applyDefaultLayout() {
        (view as? ViewGroup)?.beginAutoTransition()
        findOverlayPanel()?.setVisible()
        findOverlayContainer()?.setGone()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseFragment>.onCreate(savedInstanceState)
        sharedElementEnterTransition = MaterialContainerTransform()
        sharedElementReturnTransition = MaterialContainerTransform()
        // The class name is needed here. Without it, these names would resolve to the fragment's
        // own transition properties instead of the companion values.
        enterTransition = BaseApplicationFragment.enterTransition
        exitTransition = BaseApplicationFragment.exitTransition
        reenterTransition = BaseApplicationFragment.reenterTransition
        returnTransition = BaseApplicationFragment.returnTransition
        // The host window is captured once here and later passed to the scroll handlers.
        window = (requireActivity() as? StepFragmentActivity)?.window
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<BaseFragment>.onViewCreated(view, savedInstanceState)

        // The listener hides the keyboard on any vertical scroll (dy != 0); a purely horizontal
        // scroll leaves it open.
        findRecyclerView()?.n(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy != 0) hideKeyboard()
            }
        })
    }

    /**
     * Wires scroll handling to the bottom buttons, then applies window insets.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super<BaseFragment>.onActivityCreated(savedInstanceState)
        bindScrollView()

        findOverlayContainer()?.let { container ->
            val shouldUsePadding = container !is ErrorStatusView
            // An ErrorStatusView container gets no padding. return@let skips only the padding, so
            // applyInsets still runs.
            if (!shouldUsePadding) return@let

            container.applyInsetsPadding(right = true)
        }

        applyInsets()
    }

    /**
     * Runs on every resume: it reloads the step's resources and sends step analytics each time the
     * screen returns.
     */
    override fun onResume() {
        super.onResume()

        stepResourcesViewModel.loadOverlayForStep(step)
        stepResourcesViewModel.sendStepAnalytics(step)

        // Runs before observing, so a restored overlay is shown before new resources arrive. It
        // also saves the item again through showOverlay.
        restoreOverlayState()
        // The observer is removed before it is added, so the same observer stays registered only
        // once, against the current view lifecycle owner.
        stepResourcesViewModel.overlayDetails.liveData().removeObserver(overlayObserver)
        stepResourcesViewModel.overlayDetails.observe(viewLifecycleOwner, overlayObserver)
    }

    /**
     * Cancels pending step-screen requests from exitApplication and finishToDashboard when the
     * screen stops.
     */
    override fun onStop() {
        super<BaseFragment>.onStop()
        disposables.dispose()
        disposables = CompositeDisposable()
    }

    /**
     * Shows the progress view and the sticky container, and disables both sticky buttons until
     * onLoadComplete.
     */
    open fun showProgressBar() {
        findProgressView()?.setVisible()
        disableStickyButtons()
    }

    /**
     * Read from the arguments on every access, with no caching. Android 13+ uses the typed
     * getSerializable; older versions use the untyped call with a safe cast. Missing arguments, a
     * missing key or a wrong type all give ApplicationStep.NOT_FOUND.
     */
    override val step: Step
        get() {
            val arguments = arguments
            if (arguments != null) {
                val stepObj: Step? = if (isAtLeastAndroid13()) {
                    arguments.getSerializable("argument_flow_step", Step::class.java)
                } else {
                    arguments.getSerializable("argument_flow_step") as? Step
                }
                if (stepObj != null) {
                    return stepObj
                }
            }
            return ApplicationStep.NOT_FOUND
        }

    /**
     * Keeps any existing arguments and adds the step under the key the step getter reads. Returns
     * this for chaining. setArguments throws once the fragment's state is saved, so call it before
     * the fragment is added.
     */
    fun withFlowStep(step: Step): BaseApplicationFragment {
        var args = arguments
        if (args == null) {
            args = Bundle()
        }

        args.putSerializable("argument_flow_step", step)
        arguments = args
        return this
    }

    /**
     * Unlike the members below, this uses the interface's default rather than forwarding to the
     * activity.
     */
    override fun shouldShowOverlay(overlayDetails: OverlayDetails?): Boolean {
        return super<NtbApplicationPageManager>.shouldShowOverlay(overlayDetails)
    }

    /**
     * These overrides forward to the host activity. observeCurrentStep and resetStep also hide the
     * keyboard first.
     */
    override fun getStepScreen(step: ApplicationStep): Completable {
        return pageManager.getStepScreen(step)
    }

    override fun onApplicationSubmitted(submitApplicationSuccess: NtbSubmitApplicationResponse, isNtb: Boolean) {
        pageManager.onApplicationSubmitted(submitApplicationSuccess, isNtb)
    }

    override val submitResponse: NtbSubmitApplicationResponse?
        get() = pageManager.submitResponse

    override fun closeFlow(closeType: CloseType) {
        pageManager.closeFlow(closeType)
    }

    override fun observeCurrentStep(): Single<ApplicationStep> {
        hideKeyboard()
        return pageManager.observeCurrentStep()
    }

    override fun resetStep() {
        hideKeyboard()
        pageManager.resetStep()
    }

    override fun showToast(message: String, type: ToastHelper.ToastType, duration: Int) {
        pageManager.showToast(message, type, duration)
    }

    /**
     * Returns silently when the code has no entry in the map bound from resources. Each CTA is
     * built only when its config exists. A caller-supplied action replaces the one from the
     * config's type. For example, a primary config of type EXIT with no primaryAction closes the
     * flow with CLOSE_ONLY.
     */
    fun showErrorMessage(errorType: ErrorCode, primaryAction: (() -> Unit)? = null, secondaryAction: (() -> Unit)? = null) {
        val message = errorInfoMap[errorType] ?: return

        // Now use the message details to create the CTAs
        val primaryCta = message.primaryCtaConfig?.let { cta ->
            val action = primaryAction ?: ctaActionFor(cta.ctaType)
            CallToAction(cta.name, action)
        }
        val secondaryCta = message.secondaryCtaConfig?.let { cta ->
            val action = secondaryAction ?: ctaActionFor(cta.ctaType)
            CallToAction(cta.name, action)
        }

        // Finally, show the error state
        showErrorState(message.icon, null, message.title, message.content, message.boldInContent, primaryCta, secondaryCta)
    }

    /**
     * The default content is resolved at call time, so calling this without the argument needs an
     * attached context.
     */
    open fun showRetryErrorState(content: CharSequence? = getString(R.string.gc_generic_error_message), retry: () -> Unit) {
        showErrorState(
            icon = IconsR.drawable.ic_error,
            title = getString(R.string.gc_generic_error_header),
            content = content,
            primaryCta = CallToAction(getString(R.string.common_action_retry), retry))
    }

    /**
     * Like the confirm screens below, it sets ctaPending before showing the error state.
     */
    fun showCloseOnlyConfirm() {
        ctaPending = true
        showErrorState(
                icon = IconsR.drawable.ic_error,
                title = getString(R.string.headers_close_only_application),
                content = getString(R.string.body_close_only_application),
            primaryCta = CallToAction(getString(R.string.common_close), { closeFlow(CloseType.CLOSE_ONLY) }))
    }

    fun showCancelConfirm() {
        ctaPending = true
        showErrorState(
                icon = IconsR.drawable.ic_exit_application,
                title = getString(R.string.header_exit_application),
                content = getString(R.string.body_cancel_application),
            primaryCta = CallToAction(getString(R.string.common_continue), { closeFlow(CloseType.CLOSE_AND_OPEN_NEW_APPLICATION) }))
    }

    fun showExitConfirm() {
        ctaPending = true
        showErrorState(
                icon = IconsR.drawable.ic_exit_application,
                title = getString(R.string.header_exit_application),
                content = getString(R.string.body_exit_application),
            primaryCta = CallToAction(getString(R.string.common_continue), { closeFlow(CloseType.CLOSE_AND_OPEN_NEW_APPLICATION) }))
    }

    /**
     * Primary closes only; secondary closes and opens a new application.
     */
    fun showDualConfirm() {
        ctaPending = true
        showErrorState(
                icon = IconsR.drawable.ic_error,
                title = getString(R.string.headers_create_data_driven_application_submission_failure),
                content = getString(R.string.bodies_create_data_driven_application_submission_failure),
            primaryCta = CallToAction(getString(R.string.common_continue), { closeFlow(CloseType.CLOSE_ONLY) }),
            secondaryCta = CallToAction(getString(R.string.common_retry_application), { closeFlow(CloseType.CLOSE_AND_OPEN_NEW_APPLICATION) }))
    }

    fun showRetryConfirm() {
        ctaPending = true
        showErrorState(
                icon = IconsR.drawable.ic_error,
                title = getString(R.string.header_retry_application_submission),
            content = getString(R.string.body_retry_application_submission),
            primaryCta = CallToAction(getString(R.string.common_close), { closeFlow(CloseType.CLOSE_AND_OPEN_NEW_APPLICATION) }))
    }

    /**
     * Does nothing when the fragment is detached or the layout has no toolbar title.
     */
    protected fun setTitle(titleRes: Int) {
        context
            ?.getString(titleRes)
            ?.let { findToolbarTitle()?.text = it }
    }

    open fun isCtaPending(): Boolean = ctaPending

    /** Back pressed on the step: true when the step handled it. */
    open fun onBackPressed(): Boolean = false

    /**
     * Success is ignored and errors are only logged. The subscription is disposed in onStop.
     */
    fun exitApplication() {
        getStepScreen(ApplicationStep.APPLICATION_FINISHED)
            .subscribe({ }, { e1 -> Xx.a_2.a.f(e1, "Failed to exit") })
            .addTo(disposables)
    }

    fun finishToDashboard() {
        getStepScreen(ApplicationStep.APPLICATION_FINISHED)
            .subscribe({ }, { e1 ->
                Xx.a_2.a.f(e1, "Failed to finish before going to dashboard")
                goToDashboard()
            })
            .addTo(disposables)
        (activity as? BaseActivity)?.moveToDashboard()
    }

    /**
     * Does nothing when the host is not a BaseActivity.
     */
    private fun goToDashboard() {
        (activity as? BaseActivity)?.moveToDashboard()
    }

    /**
     * Falls back to the fragment's root view when no view is given; does nothing while detached.
     */
    fun showKeyboard(view: View?) {
        context?.let { KeyboardHelper.showKeyboard(it, view ?: this.view) }
    }

    fun hideKeyboard(view: View? = null) {
        context?.let { KeyboardHelper.hideKeyboard(it, view ?: this.view) }
    }

    /**
     * Passed as the scroll callback in bindScrollView. Overrides should call super to keep hiding
     * the keyboard on scroll.
     */
    open fun onScrollViewScrollChanged(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        hideKeyboard()
    }

    /**
     * Each finder searches the current view every time it is called, and returns null before the
     * view exists or when the id is absent.
     */
    private fun findRecyclerView(): RecyclerView? = view?.findViewById(R.id.recycler_view)
    protected fun findScrollView(): NestedScrollView? = view?.findViewById(R.id.scroll_view)

    private fun findProgressTracker(): MacProgressTracker? = view?.findViewById(R.id.progress_tracker)
    private fun findProgressText(): TextView? = view?.findViewById(R.id.progress_text)
    private fun findSubtitleView(): TextView? = view?.findViewById(R.id.subtitle)
    private fun findBackButton(): View? = view?.findViewById(R.id.back_button)
    private fun findProgressView(): View? = view?.findViewById(R.id.progress_view)
    private fun findStickyContainer(): View? = view?.findViewById(UiR.id.sticky_container)
    private fun findTopBar(): View? = view?.findViewById(R.id.top_bar)
    private fun findBottomBar(): View? = view?.findViewById(R.id.bottom_bar)
    private fun findToolbarTitle(): TextView? = view?.findViewById(R.id.toolbar_title)
    private fun findOverlayContainer(): ViewGroup? = view?.findViewById(R.id.overlay_container)
    private fun findOverlayPanel(): ViewGroup? = view?.findViewById(R.id.overlay_panel)
    private fun findButtonContainer(): View? = view?.findViewById(R.id.button_container)
    private fun findContentRoot(): View? = view?.findViewById(R.id.content_root)

    /**
     * These search only inside the overlay container, so they return null when the layout has no
     * container.
     */
    private fun findBodyView(): TextView? = findOverlayContainer()?.findViewById(UiR.id.body)
    private fun findHeadingView(): TextView? = findOverlayContainer()?.findViewById(UiR.id.heading)
    private fun findStickyButton(): MqStickyButton? = findOverlayContainer()?.findViewById(UiR.id.sticky_button)
    private fun findIconView(): ImageView? = findOverlayContainer()?.findViewById(UiR.id.icon)

    /**
     * Covers the main content with a status screen. Null title or content hides its view but keeps
     * its space, and a null CTA hides its button.
     */
    open fun showErrorState(
        icon: Int,
        iconTint: Int? = null,

        title: CharSequence? = null,
        content: CharSequence? = null,
        boldInContent: String? = null,

        primaryCta: CallToAction? = null,
        secondaryCta: CallToAction? = null
    ) {
        (view as? ViewGroup)?.beginAutoTransition()

        // The panel becomes INVISIBLE rather than GONE, so its space is kept while the container
        // shows.
        findOverlayPanel()?.setInvisible()
        findOverlayContainer()?.setVisible()

        findIconView()?.apply {
            setImageResource(icon)
            // setColorFilter returns Unit, which is not null, so clearColorFilter runs only when
            // iconTint is null.
            iconTint?.let {
                setColorFilter(M1.a_2.c(context, it))
            } ?: clearColorFilter()
        }

        findHeadingView()?.apply {
            setVisibleOrInvisible(title != null)
        }

        findHeadingView()?.text = title
        // LinkMovementMethod makes link spans in the heading and body clickable.
        findHeadingView()?.movementMethod = LinkMovementMethod.getInstance()

        findBodyView()?.setVisibleOrInvisible(content != null)
        // Bolds only the first match. For example, content "Call us today" with boldInContent "us"
        // gives index 5 and end 7, so characters 5 to 6 are bold. A missing match gives -1, and
        // the plain text is still set.
        if (boldInContent != null && content != null) {
            SpannableString(content).apply {
                val index = content.indexOf(boldInContent)
                // Only embolden the text when it is actually part of the content
                if (index >= 0) {
                    val endIndex = boldInContent.length + index
                    setSpan(StyleSpan(Typeface.BOLD), index, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                findBodyView()?.text = this
            }
        } else {
            findBodyView()?.text = content
        }
        findBodyView()?.movementMethod = LinkMovementMethod.getInstance()


        // A hidden button keeps its old label and listener; only its visibility changes.
        findStickyButton()?.primaryVisible = primaryCta != null
        primaryCta?.let { cta ->
            findStickyButton()?.primaryLabel = cta.name
            findStickyButton()?.setOnPrimaryButtonClickListener { cta.action() }
        }

        findStickyButton()?.secondaryVisible = secondaryCta != null
        secondaryCta?.let { cta ->
            findStickyButton()?.secondaryLabel = cta.name
            findStickyButton()?.setOnSecondaryButtonClickListener { cta.action() }
        }
    }

    /**
     * Hides the sticky container, which holds no sticky button itself: the sticky button is looked
     * up inside the overlay container.
     */
    private fun enableStickyButtons() {
        val target = findStickyContainer()
        target?.setGone()

        findStickyButton()?.primaryEnabled = true
        findStickyButton()?.secondaryEnabled = true
    }

    /**
     * Counterpart of enableStickyButtons: shows the sticky container and disables both actions.
     */
    private fun disableStickyButtons() {
        val target = findStickyContainer()
        target?.setVisible()

        findStickyButton()?.primaryEnabled = false
        findStickyButton()?.secondaryEnabled = false
    }

    /**
     * Right-side padding is not applied here; onActivityCreated pads the overlay container's right
     * edge separately.
     */
    private fun applyInsets() {
        findTopBar()?.let {
            it.applyInsetsPadding(bottom = true, keyboard = true)
        }
        val contentRoot = findContentRoot()
        if (contentRoot != null) {
            contentRoot.applyInsetsPadding(
                top = true,
                bottom = true,
                left = true,
                keyboard = true
            )
        }
    }

    /**
     * Uses the RecyclerView handler only when the layout has both a recycler view and a button
     * container. Otherwise it falls back to the scroll-view listener, whose views may be null.
     */
    private fun bindScrollView() {
        val recyclerView = findRecyclerView()
        val buttonContainer = findButtonContainer()
        if (recyclerView != null && buttonContainer != null) {
            attachRecyclerScrollHandler(recyclerView, buttonContainer, window)
        } else {
            attachScrollListener(
                findScrollView(),
                findButtonContainer(),
                findBottomBar(),
                resources,
                window,
                ::onScrollViewScrollChanged
            )
        }
    }

    /**
     * Shows the saved overlay only when it was saved for this same step; an item from another step
     * is left in place, not cleared.
     */
    private fun restoreOverlayState() {
        val item = applicationViewModel.getItem() ?: return
        val areStepsEqual = item.step == step
        if (!areStepsEqual) return

        showOverlay(
            overlayDetails = item.overlayDetails,
            primaryBeforeDefaultActionId = item.primaryBeforeDefaultActionId,
            primaryAfterDefaultActionId = item.primaryAfterDefaultActionId,
            secondaryBeforeDefaultActionId = item.secondaryBeforeDefaultActionId,
            secondaryAfterDefaultActionId = item.secondaryAfterDefaultActionId)
    }

    /**
     * Held in the companion, so every instance of every subclass shares the same transition
     * objects.
     */
    companion object {
        private val decelerateTransition: o_2 = d_2().f0(500L).h0(DecelerateInterpolator())
        private val accelerateTransition: o_2 = d_2().f0(300L).h0(AccelerateInterpolator())

        /**
         * Enter and reenter share one instance, and exit and return share the other.
         */
        val enterTransition: o_2 = decelerateTransition
        val returnTransition: o_2 = accelerateTransition

        val exitTransition: o_2 = returnTransition
        val reenterTransition: o_2 = enterTransition
    }

}
