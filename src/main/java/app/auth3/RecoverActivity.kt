/*
 * Hosts a multi-step recovery flow as one activity that swaps a Fragment per RecoverStep into a
 * single container, and implements RecoverStepsView so the injected presenter drives titles,
 * progress, button visibility and step changes. Subclasses supply the component and the fragment
 * for each step. The presenter is attached in onResume and detached in onPause, so view callbacks
 * arrive only while the activity is resumed. Fragments are tagged with the step's string form,
 * which is how existing steps are found again. The close/back button and system back both go to
 * presenter.onBackPressed, and the next button goes to presenter.onSkipClicked.
 */
package app.auth3

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.navigation4.NextClickListener
import app.recover.R
import app.res.values.ColorRes
import app.resources5.NavigationIconDrawable
import tracing.ClickTracer
import app.util3.setVisible
import app.ui.util.t
import app.ui.util.i
import au.com.valrevan.ProgressStepsLayout
import au.com.valrevan.recover.model.RecoverStep
import au.com.valrevan.view.BaseActivity
import javax.inject.Inject
import mvp.view.RecoverStepsView
import recover.presenter.BaseNavigationPresenter

abstract class RecoverActivity<T : Any>: BaseActivity(), RecoverStepsView {

    /**
     * Lazy lookups resolve on first use, so they must not be read before setContentView in
     * onCreate.
     */
    private val progressStepsView: ProgressStepsLayout by lazy {
        findViewById(R.id.progress_steps_view)
    }
    private val closeButtonView: ImageView by lazy {
        findViewById(R.id.close_button)
    }
    private val nextButtonView: TextView by lazy {
        findViewById(R.id.next_button)
    }
    private val titleTextView: TextView by lazy {
        findViewById(R.id.title_text)
    }

    protected lateinit var component: T

    fun requireComponent(): T = component

    @Inject
    lateinit var presenter: BaseNavigationPresenter

    /**
     * Offers a stop confirmation: "yes" forwards to presenter.onNextClicked, and "no" does
     * nothing, so the dialog just closes.
     */
    override fun showFirstStep() {
        showErrorDialog(
                "Recover mac",
                "Are you sure you want to stop?",
                Pair("yes") {
                    _ -> presenter.onNextClicked()
                },
                Pair("no") {
                    _ ->
                }
        )
    }

    override fun setTitle(title: String) {
        titleTextView.text = title
    }

    /**
     * Position is zero-based here and one-based for the layout, so position 0 of 4 steps shows as
     * step 1 of 4.
     */
    override fun showProgress(position: Int, size: Int) {
        progressStepsView.updateSteps(position + 1, size)
    }

    override fun setNextVisible(showNext: Boolean) {
        nextButtonView.setVisible(showNext)
    }

    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    abstract fun RecoverStep.createStepFragment(): Fragment
    abstract fun initComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the component already exists when the base class's
        // onCreate runs.
        initComponent()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.recover_activity)

        findViewById<View>(R.id.close_button).setOnClickListener(this::onCloseClicked)
        // Method references to setOnClickListener resolve to the private View-taking overloads,
        // not the no-argument onNextClicked override, so this button calls onSkipClicked.
        findViewById<View>(R.id.next_button).setOnClickListener(this::onNextClicked)

        // Set here and nowhere else, so setCloseVisible before onCreate would throw on the
        // uninitialised lateinit.
        animatedCloseToTopDrawable = NavigationIconDrawable(
                resources.getDimensionPixelOffset(R.dimen.nav_icon_size),
                ContextCompat.getColor(this, ColorRes.nav_icon),
                resources.getDimensionPixelOffset(R.dimen.nav_icon_stroke)
        ).apply {
            setRotationAngle(270)
        }
        closeButtonView.setImageDrawable(animatedCloseToTopDrawable)
        animatedCloseToTopDrawable.setArrowState(NavigationIconDrawable.ArrowState.CLOSE_CROSS, false)

        // The enter transition is held back and then started after a fixed 100 ms on mainHandler,
        // without waiting for any fragment to be ready.
        ActivityCompat.postponeEnterTransition(this)
        mainHandler.postDelayed({ resumeEnterTransition() }, 100L)
    }

    override fun updateNavIcon() {
        applyStatusBarStyle()
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
    }

    override fun showMatchingStep(matchingStep: RecoverStep, steps: List<RecoverStep>) {
        // A fragment is built even when the step is already shown, but it is only added when no
        // fragment carries that step's tag, so repeated calls do not stack duplicates.
        val fragment: Fragment = matchingStep.createStepFragment()

        if (findStepFragment(matchingStep) == null) {
            supportFragmentManager.beginTransaction().t(R.id.fragmentContainerView, fragment, stepTag(matchingStep)).i()
        }
    }

    override fun setCloseVisible(isClose: Boolean) {
        if (isClose) {
            animatedCloseToTopDrawable.animateToCross()
        } else {
            animatedCloseToTopDrawable.animateToArrow()
        }
    }

    override fun showNextStep(
            currentStep: RecoverStep,
            nextStep: RecoverStep,
            steps: List<RecoverStep>
    ) {
        val fragment: Fragment = nextStep.createStepFragment()

        val transaction = supportFragmentManager.beginTransaction()

        // Forward moves use the slide_right animators for both the normal and pop directions, and
        // there is no tag check here, unlike showMatchingStep.
        transaction.setCustomAnimations(
                R.animator.slide_right_in,
                R.animator.slide_right_out,
                R.animator.slide_right_in,
                R.animator.slide_right_out
        ).t(
                R.id.fragmentContainerView,
                fragment,
                stepTag(nextStep)
        ).i()
    }

    override fun showStepTransition(
            currentStep: RecoverStep,
            previous: RecoverStep,
            steps: List<RecoverStep>
    ) {
        val fragment: Fragment = previous.createStepFragment()

        val transaction = supportFragmentManager.beginTransaction()

        // Moving back to the previous step uses the slide_left animators instead.
        transaction.setCustomAnimations(
                R.animator.slide_left_in,
                R.animator.slide_left_out,
                R.animator.slide_left_in,
                R.animator.slide_left_out
        ).t(
                R.id.fragmentContainerView,
                fragment,
                stepTag(previous)
        ).i()
    }

    override fun onNextClicked() {
        finishAndReleaseLauncher()
    }

    override fun showStep(matchingStep: RecoverStep) {
        // Reaches only the fragment already present under the step's tag, and does nothing if it
        // is missing or not a NextClickListener.
        findStepFragment(matchingStep)?.let { (it as? NextClickListener)?.onClickNext() }
    }

    private fun findStepFragment(matchingStep: RecoverStep): Fragment? =
            supportFragmentManager.findFragmentByTag(stepTag(matchingStep))

    /**
     * Steps whose toString values are equal share a tag and are treated as the same fragment.
     */
    private fun stepTag(matchingStep: RecoverStep) = matchingStep.toString()

    private fun onCloseClicked(view: View) {
        ClickTracer.onClickEnter(view)
        // The finally block pairs onClickExit with onClickEnter even when the presenter throws.
        try {
            presenter.onBackPressed()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onNextClicked(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            presenter.onSkipClicked()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private lateinit var animatedCloseToTopDrawable: NavigationIconDrawable

    private fun resumeEnterTransition() {
        ActivityCompat.startPostponedEnterTransition(this@RecoverActivity)
    }
}
