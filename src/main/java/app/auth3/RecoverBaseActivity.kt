/*
 * Hosts the recover steps as fragments in R.id.fragment_container, each tagged with its step's
 * toString, while the injected RecoverPresenter decides which step shows. Clicks on close, next
 * and system back go straight to the presenter, which calls back through the
 * RecoverStepsNavigationView methods to add fragments, switch the close icon between cross and
 * arrow, set the title and advance the progress bar. The presenter gets its saved state in
 * onCreate, is attached in onResume and detached in onPause, so it only drives the view while the
 * activity is in the foreground.
 */
package app.auth3

import app.navigation4.NextClickListener
import app.observers.ColorResolver
import app.resources5.NavigationIconDrawable
import app.util3.setVisibleOrInvisible
import app.windowstate.ActivityNavigator
import au.com.valrevan.ProgressStepsLayout
import au.com.valrevan.R
import au.com.valrevan.recover.model.RecoverStep
import au.com.valrevan.theme.R as ThemeR
import au.com.valrevan.view.BaseActivity
import android.content.DialogInterface
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import mvp.view.RecoverStepsNavigationView
import recover.presenter.RecoverPresenter
import javax.inject.Inject

/**
 * Base step host for recover flows.
 *
 * This activity binds step fragments with shared header chrome, close/navigation logic,
 * and title/progress updates.
 */
abstract class RecoverBaseActivity<T : Any> : BaseActivity(), RecoverStepsNavigationView {

    /**
     * Filled by injectDependencies, which onCreate runs first, before any listener or restore call
     * can read it.
     */
    @Inject
    lateinit var presenter: RecoverPresenter

    /**
     * Nothing in this class assigns it, so reading requireComponent before a subclass sets it
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var component: T

    val requireComponent: T
        get() = component

    abstract fun injectDependencies()

    private lateinit var animatedCloseToTopDrawable: NavigationIconDrawable

    /**
     * Builds a new fragment instance each time it is called; the show methods call it once per
     * request.
     */
    abstract fun RecoverStep.createFragment(): Fragment

    /**
     * These views are looked up lazily on first use, so they must not be touched before
     * setContentView in onCreate.
     */
    val progressSteps: ProgressStepsLayout by lazy { findViewById<ProgressStepsLayout>(R.id.progress_steps) }
    val closeButton: ImageView by lazy { findViewById<ImageView>(R.id.close_button) }
    val nextButton: TextView by lazy { findViewById<TextView>(R.id.next_button) }
    val titleView: TextView by lazy { findViewById<TextView>(R.id.title) }
    val illustrationView: ImageView by lazy { findViewById<ImageView>(R.id.illustration) }

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recover)

        // The close button and the system back key (onBackPressed below) both go to
        // presenter.onBackPressed, so both get the same handling.
        closeButton.setOnClickListener { presenter.onBackPressed() }
        nextButton.setOnClickListener { presenter.showCurrentStep() }

        // X -> Back Arrow initial icon
        animatedCloseToTopDrawable = NavigationIconDrawable(
            resources.getDimensionPixelOffset(R.dimen.close_icon_padding_left),
            ColorResolver.getColor(this, ThemeR.color.ab_icon),
            resources.getDimensionPixelOffset(R.dimen.close_icon_size),
        )
        animatedCloseToTopDrawable.setRotationAngle(270)
        closeButton.setImageDrawable(animatedCloseToTopDrawable)
        // Start in "CLOSE_CROSS" state (no animation yet),
        // transition to arrow later if needed.
        animatedCloseToTopDrawable.setArrowState(NavigationIconDrawable.ArrowState.CLOSE_CROSS, false)

        ActivityNavigator.prepare(this)

        mainHandler.postDelayed(::finishLayoutSetup, 100L)

        // State is restored here, but the view is only attached in onResume, so the presenter has
        // its state back before it first calls into the view.
        presenter.restoreInstanceState(savedInstanceState)
    }

    /**
     * Runs 100 ms after onCreate.
     */
    private fun finishLayoutSetup() {
        ActivityNavigator.finishSetup(this)
    }

    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Paired with onAttach in onResume, so the presenter never holds the view while the
        // activity is paused.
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

    /**
     * Asks the user to confirm leaving the recover flow.
     */
    override fun showFirstStep() {
        // Tapping "leave" closes the flow through the presenter; tapping "close" runs
        // onStayConfirmed, which does nothing, so the user stays on the current step.
        showErrorDialog(
            "Recover password",
            "Are you sure you want to leave?\nYour progress won't be saved.",
            "leave" to ::onLeaveConfirmed,
            "close" to ::onStayConfirmed,
        )
    }

    override fun onNextClicked() {
        // Ends the activity through finishAndReleaseLauncher; the presenter is not called again
        // here.
        finishAndReleaseLauncher()
    }

    override fun showStep(matchingStep: RecoverStep) {
        // Forwards the next click to the step's fragment found by tag; if none is found, or it is
        // not a NextClickListener, nothing happens.
        val fragment = findFragment(matchingStep)
        (fragment as? NextClickListener)?.onClickNext()
    }

    override fun showMatchingStep(matchingStep: RecoverStep, steps: List<RecoverStep>) {
        val fragment = matchingStep.createFragment()
        val existing = findFragment(matchingStep)
        // The fragment is added only when no fragment with this step's tag is already in the
        // manager, so a fragment that is already there is not added again.
        if (existing == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, fragment, stepName(matchingStep))
                .commit()
        }
    }

    override fun showNextStep(currentStep: RecoverStep, nextStep: RecoverStep, steps: List<RecoverStep>) {
        val newFragment = nextStep.createFragment()

        // Adds the new step on top of the current one, so earlier fragments stay in the container;
        // there is no addToBackStack, so back is handled by the presenter and not by the fragment
        // manager.
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_right,
                R.anim.exit_to_left,
            ).add(R.id.fragment_container, newFragment, stepName(nextStep))
            .commit()
    }

    override fun showStepTransition(currentStep: RecoverStep, previous: RecoverStep, steps: List<RecoverStep>) {
        val fragmentToRemove = previous.createFragment()

        // Adds a new instance of the previous step over the container, sliding in from the left,
        // under that step's tag.
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.enter_from_left,
                R.anim.exit_to_right,
                R.anim.enter_from_left,
                R.anim.exit_to_right,
            ).add(R.id.fragment_container, fragmentToRemove, stepName(previous))
            .commit()
    }

    override fun setNextVisible(showNext: Boolean) {
        nextButton.setVisibleOrInvisible(showNext)
    }

    override fun setCloseVisible(isClose: Boolean) {
        // true animates the icon to the cross, false to the back arrow.
        if (isClose) {
            animatedCloseToTopDrawable.animateToCross()
        } else {
            animatedCloseToTopDrawable.animateToArrow()
        }
    }

    override fun setTitle(title: String) {
        titleView.setText(title)
    }

    override fun showProgress(position: Int, size: Int) {
        // The presenter's position is zero-based and the layout's is one-based: position 0 of 4
        // steps becomes updateSteps(1, 4).
        progressSteps.updateSteps(position + 1, size)
    }

    private fun findFragment(matchingStep: RecoverStep) = supportFragmentManager.findFragmentByTag(stepName(matchingStep))

    /**
     * Tags come from toString, so two steps whose strings match would share a tag and their
     * fragments could not be told apart by findFragment.
     */
    private fun stepName(matchingStep: RecoverStep) = matchingStep.toString()

    private fun onLeaveConfirmed(dialog: DialogInterface) {
        presenter.closeView()
    }

    private fun onStayConfirmed(dialog: DialogInterface) {}

    override fun updateNavIcon() {
        // Only reapplies the status bar style; the drawable itself is changed through
        // setCloseVisible.
        applyStatusBarStyle()
    }

    companion object
}
