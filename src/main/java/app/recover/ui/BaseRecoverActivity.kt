/*
 * Base activity for a step-by-step flow driven by RecoverStepBasePresenter, which calls back
 * through the RecoverStepView methods to swap step fragments into one container and to update the
 * progress bar, title, next button and close icon. The next button, the close icon and the system
 * back key all go to the presenter. The presenter is attached in onResume and detached in onPause.
 * Subclasses build the fragment for each step and receive the mac launch extra. Fragments are
 * tagged with their step's toString so they can be found again later.
 */
package app.recover.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.navigation4.NextClickListener
import app.recover.RecoverStepView
import app.recover.presenter.RecoverStepBasePresenter
import app.resources5.NavigationIconDrawable
import app.util3.setVisible as visibleIf
import app.windowstate.ActivityNavigator
import app.observers.ColorResolver
import au.com.valrevan.ProgressStepsLayout
import au.com.valrevan.recover.model.RecoverStep
import au.com.valrevan.view.BaseActivity
import resource.ColorIds
import resource.DimenIds
import resource.LayoutIds
import resource.StringIds
import resource.ViewIds
import theme.ColorRes
import tracing.ClickTracer
import javax.inject.Inject

/**
 * T is whatever component type a subclass stores; this class only holds it and hands it back.
 */
abstract class BaseRecoverActivity<T : Any> : BaseActivity(), RecoverStepView {

    /**
     * Must be injected before onResume, which attaches this activity as the presenter's view.
     */
    @Inject
    lateinit var presenter: RecoverStepBasePresenter

    private lateinit var animatedCloseToTopDrawable: NavigationIconDrawable

    protected lateinit var component: T

    /**
     * Throws UninitializedPropertyAccessException if it is called before a subclass assigns
     * component.
     */
    fun requireComponent(): T = component

    /**
     * Each lazy lookup resolves on first access, which must come after setContentView; onCreate
     * touches these views only after that call.
     */
    val progressStepsLayout: ProgressStepsLayout by lazy { findViewById<ProgressStepsLayout>(ViewIds.progressSteps) }
    val closeView: android.widget.ImageView by lazy { findViewById<ImageView>(ViewIds.close) }
    val nextButton: android.widget.TextView by lazy { findViewById<TextView>(ViewIds.next) }
    val titleView: android.widget.TextView by lazy { findViewById<TextView>(ViewIds.title) }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        // The mac extra written by createArgs is read before super.onCreate, so the subclass holds
        // it while the base onCreate runs; a missing key gives null.
        setMac(intent.extras?.getString("mac"))
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.recoverActivity)

        closeView.setOnClickListener { handleCloseClick(it) }

        nextButton.setOnClickListener { handleNextClick(it) }

        // The icon drawable is sized and coloured from resources, rotated 270 degrees and shown in
        // the cross state.
        animatedCloseToTopDrawable = NavigationIconDrawable(
            resources.getDimensionPixelOffset(DimenIds.navIconSize),
            ColorResolver.getColor(this, ColorRes.navIcon),
            resources.getDimensionPixelOffset(DimenIds.navIconStroke),
        )
        animatedCloseToTopDrawable.setRotationAngle(270)
        closeView.setImageDrawable(animatedCloseToTopDrawable)
        animatedCloseToTopDrawable.setArrowState(
            NavigationIconDrawable.ArrowState.CLOSE_CROSS,
            false,
        )

        // The enter transition is held back here and released by runPostCreateAction 100 ms later
        // on the main handler.
        ActivityNavigator.postponeEnterTransition(this)
        mainHandler.postDelayed({ runPostCreateAction() }, 100)
    }

    private fun runPostCreateAction(): Unit = ActivityNavigator.startPostponedEnterTransition(this)

    override fun onResume() {
        super.onResume()
        // The presenter holds this view only between onResume and onPause, so its callbacks stop
        // while the activity is paused.
        presenter.onAttach(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }

    override fun setCloseVisible(isClose: Boolean) {
        if (isClose) {
            animatedCloseToTopDrawable.animateToCross()
        } else {
            animatedCloseToTopDrawable.animateToArrow()
        }
    }

    override fun updateNavIcon() {
        applyStatusBarStyle()
    }

    override fun showCurrentStep(
        currentStep: RecoverStep,
        previous: RecoverStep,
        steps: List<RecoverStep>,
    ) {
        // The fragment swapped in is the one for previous, played with the back animations and
        // tagged with its stepTag.
        val fragment = previous.createStepFragment()

        val transaction = supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(ColorIds.backEnter, ColorIds.backExit, ColorIds.backEnter, ColorIds.backExit)
            .replace(
                ViewIds.stepContainer,
                fragment,
                stepTag(previous),
            )

        transaction.commit()
    }

    override fun showStepPosition(
        position: Int,
        size: Int,
    ) {
        // Position is zero-based here and shown one-based: position 0 with size 4 displays step 1
        // of 4.
        progressStepsLayout.updateSteps(
            position + 1,
            size,
        )
    }

    override fun showMatchingStep(
        matchingStep: RecoverStep,
        steps: List<RecoverStep>,
    ) {
        val fragment = matchingStep.createStepFragment()

        // The fragment is built before this check but committed only when no fragment already
        // carries this step's tag, so repeating the same step keeps the existing fragment.
        if (supportFragmentManager.findFragmentByTag(matchingStep.toString()) == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(ViewIds.stepContainer, fragment, matchingStep.toString())
                .commit()
        }
    }

    override fun showStepTransition(
        currentStep: RecoverStep,
        nextStep: RecoverStep,
        steps: List<RecoverStep>,
    ) {
        // The forward counterpart of showCurrentStep: nextStep's fragment replaces the container
        // with the forward animations.
        val fragment = nextStep.createStepFragment()

        val transaction = supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(ColorIds.forwardEnter, ColorIds.forwardExit, ColorIds.forwardEnter, ColorIds.forwardExit)
            .replace(
                ViewIds.stepContainer,
                fragment,
                stepTag(nextStep)
            )

        transaction.commit()
    }

    /**
     * Subclasses map each step to a new fragment; because tags come from toString, two steps with
     * equal strings share one tag.
     */
    abstract fun RecoverStep.createStepFragment(): Fragment

    override fun showStep(matchingStep: RecoverStep) {
        val fragment = findStepFragment(matchingStep)
        // A missing fragment gives null, which fails this check, so nothing happens; a fragment
        // that is not a NextClickListener is also ignored.
        if (fragment is NextClickListener) {
            fragment.onClickNext()
        }
    }

    private fun findStepFragment(matchingStep: RecoverStep): Fragment? =
        supportFragmentManager.findFragmentByTag(matchingStep.toString())

    private fun stepTag(matchingStep: RecoverStep): String = matchingStep.toString()

    override fun setNextVisible(showNext: Boolean) {
        nextButton.visibleIf(showNext)
    }

    abstract fun setMac(mac: String?)

    override fun hideStepView() {
        finishAndReleaseLauncher()
    }

    override fun showLoading() {
        // Asks for confirmation before leaving; only the leave button calls presenter.close, and
        // the other button runs an empty action.
        showErrorDialog(
            "Unlock ${resources.getString(StringIds.productName)}",
            "Are you sure you want to leave?\nYour progress won't be saved.",
            "leave" to { _: DialogInterface -> presenter.close() },
            "close" to { _: DialogInterface -> },
        )
    }

    override fun setStepTitle(title: String) {
        titleView.text = title
    }

    override fun onBackPressed() {
        // super is not called, so back navigation is left entirely to the presenter; the close
        // icon routes to the same presenter call.
        presenter.onBackPressed()
    }

    private fun handleNextClick(view: View) {
        ClickTracer.onClickEnter(view)
        // try/finally keeps ClickTracer's enter and exit calls paired even if the presenter
        // throws.
        try {
            invokeNext(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun handleCloseClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            invokeBackPressed(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun invokeNext(view: View) {
        presenter.showCurrentStep()
    }

    private fun invokeBackPressed(view: View) {
        presenter.onBackPressed()
    }

    companion object {
        fun createArgs(mac: String?): Bundle = Bundle().apply {
            // Stores mac under the key that onCreate reads, and leaves the key out when mac is
            // null.
            mac?.let { putString("mac", it) }
        }
    }
}
