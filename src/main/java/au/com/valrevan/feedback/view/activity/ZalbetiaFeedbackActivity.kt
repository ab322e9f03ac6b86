/*
 * Runs a multi-step feedback flow with views and fragments, driven by an injected presenter
 * through the SubmitFeedbackView callbacks. onCreate builds and keeps the feedback component,
 * injects the presenter and inflates the layout. It then connects the sticky button and the
 * toolbar back action to the presenter. The presenter is attached in onResume and detached in
 * onPause. The fragments for RATING, LIKE and DISLIKE are swapped into the step container under
 * tags equal to the step name, which lets showStep find the live fragment. A status fragment fades
 * into a separate container.
 */
package au.com.valrevan.feedback.view.activity

import android.os.Bundle
import android.transition.Fade
import android.transition.Slide
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import analytics2.trackScreen
import app.analytics4.ScreenName
import app.analytics5.Screen
import app.analytics5.ScreenTracker as ScreenContext
import app.core.EdgeToEdgeHelper
import app.feedback.DaggerFeedbackComponent
import app.feedback.FeedbackComponent
import app.feedback.FeedbackModule
import app.resources.color.ColorRes
import app.resources.ids1.PrimaryIdsBlock
import app.resources.ids1.PrimaryIdsSmall
import app.util3.getAppComponent
import app.windowstate.ActivityNavigator
import au.com.valrevan.feedback.model.SubmitFeedbackFlow
import au.com.valrevan.feedback.model.SubmitFeedbackStep
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.widget.styleToolbar
import feedback.FeedbackFlowPresenterBase
import feedback.screen.ImprovementFeedbackFragment
import feedback.screen.RatingFeedbackFragment
import feedback.screen.StatusFragment
import feedback.screen.WorkedWellFeedbackFragment
import feedback2.SubmitFeedbackView
import javax.inject.Inject
import mqui.customview.MqStickyButton

class ZalbetiaFeedbackActivity : BaseActivity(), SubmitFeedbackView, StatusFragment.StatusListener {

    /**
     * Set by component.inject in initComponent, so nothing may use it before onCreate has called
     * that.
     */
    @Inject
    lateinit var presenter : FeedbackFlowPresenterBase

    /**
     * lateinit: reading it, or feedbackComponent, before initComponent runs throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var component: FeedbackComponent

    val feedbackComponent: FeedbackComponent
        get() = component

    override fun getToolbarId() = PrimaryIdsBlock.toolbar

    /**
     * Looked up once on first use and then cached; first use must come after setContentView, or
     * the null from findViewById fails the non-null type.
     */
    private val primaryButton: MqStickyButton by lazy {
        findViewById<MqStickyButton>(PrimaryIdsBlock.primary_button)
    }

    val statusContainer: FrameLayout by lazy {
        findViewById<FrameLayout>(PrimaryIdsBlock.status_container)
    }

    /**
     * Returns null when no fragment for that step is in the manager; a committed transaction is
     * not visible here until the manager has executed it.
     */
    private fun findStepFragment(matchingStep: SubmitFeedbackStep): Fragment? =
        supportFragmentManager.findFragmentByTag(stepTag(matchingStep))

    /**
     * The enum name, so LIKE is stored under the tag "LIKE".
     */
    private fun stepTag(matchingStep: SubmitFeedbackStep): String =
        matchingStep.toString()

    /**
     * Only the three question steps have fragments; any submit state throws, so callers must pass
     * only RATING, LIKE or DISLIKE.
     */
    fun SubmitFeedbackStep.createStepFragment(): Fragment {
        return when (this) {
            SubmitFeedbackStep.RATING -> RatingFeedbackFragment()
            SubmitFeedbackStep.LIKE -> WorkedWellFeedbackFragment()
            SubmitFeedbackStep.DISLIKE -> ImprovementFeedbackFragment()
            else -> throw UnsupportedOperationException("$this not supported here")
        }
    }

    override fun setButtonTitle(btnTitle: String) {
        primaryButton.primaryLabel = btnTitle
    }

    override fun onButtonClicked(btnId: Int) {
        presenter.onButtonClicked(btnId)
    }

    /**
     * Creates nothing: it tells the live step fragment to move on, and does nothing if no fragment
     * exists or the fragment does not implement SubmitFeedbackFlow.
     */
    override fun showStep(matchingStep: SubmitFeedbackStep) {
        val fragment = findStepFragment(matchingStep)
        (fragment as? SubmitFeedbackFlow)?.onClickNext()
    }

    override fun showStatus(statusData: StatusFragment.StatusData) {
        // Tracked the same way for every status this method shows.
        getAnalytics4().trackScreen(ScreenName.FEEDBACK_THANKS.label)
        // Made visible before the fragment is placed, so the status has a visible container.
        statusContainer.visibility = View.VISIBLE

        val fragment = StatusFragment.newInstance(statusData)
        supportFragmentManager.beginTransaction()
                // The app's fade animations: PrimaryIds' firstId and secondId name resources of a
                // package this build has none of, and the fragment manager can't load them.
                .setCustomAnimations(
                        au.com.valrevan.R.anim.fade_in,
                        au.com.valrevan.R.anim.fade_out,
                        au.com.valrevan.R.anim.fade_in,
                        au.com.valrevan.R.anim.fade_out)
                .replace(PrimaryIdsBlock.status_container, fragment, "fragment_status")
                .commit()
    }

    override fun showStepTransition(
        currentStep: SubmitFeedbackStep,
        nextStep: SubmitFeedbackStep,
        steps: List<SubmitFeedbackStep>
    ) {
        // A fresh fragment replaces whatever is in the step container. The transitions are set
        // before commit runs, so the enter slide from the right (700 ms) applies now. The exit
        // fade (200 ms) applies later, when this fragment is itself replaced.
        val fragment = nextStep.createStepFragment()
        val transaction = supportFragmentManager.beginTransaction()
            .replace(PrimaryIdsBlock.step_container, fragment, stepTag(nextStep))
        fragment.enterTransition = Slide(Gravity.RIGHT)
            .setDuration(700)
            .setInterpolator(DecelerateInterpolator())
        fragment.exitTransition = Fade()
            .setDuration(200)
            .setInterpolator(AccelerateInterpolator())
        transaction.commit()
    }

    override fun clearSteps() {
        finishAndReleaseLauncher()
    }

    /**
     * The view's close action goes to the presenter's close handling rather than to its back
     * handling.
     */
    override fun onNavigateBack() {
        presenter.onCloseClicked()
    }

    fun initComponent() {
        component = DaggerFeedbackComponent.builder()
            .appComponent(getAppComponent())
            .feedbackModule(FeedbackModule())
            .build()
        component.inject(this)
    }

    override fun onBackPressed() {
        // super is not called, so the system default of finishing the activity does not happen;
        // the presenter handles every back press.
        presenter.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the presenter is injected before the base class starts up.
        initComponent()
        super.onCreate(savedInstanceState)

        // Must come before any access to primaryButton or statusContainer, which look up views in
        // this layout.
        setContentView(PrimaryIdsSmall.activity_zalbetia_feedback)

        primaryButton.setOnPrimaryButtonClickListener {
            // The sticky button asks the presenter for the current step; it does not go through
            // onButtonClicked.
            presenter.showCurrentStep()
        }

        // run is skipped when there is no toolbar, which leaves the button and back press as the
        // only controls.
        getToolbar()?.run {
            styleToolbar()
            setNavigationOnClickListener { presenter.onBackPressed() }
        }

        EdgeToEdgeHelper.applyColorRes(
            this,
            statusBarColorRes = ColorRes.feedback_background,
            navBarColorRes = ColorRes.feedback_background)
        ActivityNavigator.setupWindow(this)

        // hide the soft keyboard shortly after start
        mainHandler.postDelayed({
            ActivityNavigator.hideSoftKeyboard(this)
        }, 100)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onAttach in onResume, so the presenter holds the view only between resume and
        // pause.
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)

        // Set again on every resume, so this screen is the current context after returning from
        // another one.
        ScreenContext.setContext(Screen.m_feedback_recommend_someone)
    }

    override fun showPreviousStep(
        currentStep: SubmitFeedbackStep,
        previous: SubmitFeedbackStep,
        steps: List<SubmitFeedbackStep>
    ) {
        // Mirrors showStepTransition, but the fragment slides in from the left for moving
        // backwards.
        val fragment = previous.createStepFragment()
        val transaction = supportFragmentManager.beginTransaction()
            .replace(PrimaryIdsBlock.step_container, fragment, stepTag(previous))
        fragment.enterTransition = Slide(Gravity.LEFT)
            .setDuration(700)
            .setInterpolator(DecelerateInterpolator())
        fragment.exitTransition = Fade()
            .setDuration(200)
            .setInterpolator(AccelerateInterpolator())
        transaction.commit()
    }

    override fun showSteps(matchingStep: SubmitFeedbackStep, steps: List<SubmitFeedbackStep>) {
        val fragment = matchingStep.createStepFragment()
        // The new fragment is committed only when no fragment for this step is found, so an
        // existing one, such as one restored after recreation, is kept and the new instance is
        // dropped.
        if (findStepFragment(matchingStep) == null) {
            supportFragmentManager.beginTransaction()
                .replace(PrimaryIdsBlock.step_container, fragment, matchingStep.toString())
                .commit()
        }
    }

    companion object
}
