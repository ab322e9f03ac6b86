/*
 * Hosts a multi-step trip flow whose steps are chosen by an injected BackNavigationPresenter,
 * which drives the screen through the TripStepView callbacks. The presenter is attached only
 * between onResume and onPause, and its state travels through the activity's save and restore
 * bundle. Each step becomes a fragment swapped into one container, keyed by a tag from the step.
 * Two bitmap sources, a logo and a blurred background, feed one background view with a crossfade.
 * A flag set when the window's enter transition ends decides whether the primary button may
 * animate.
 */
package au.com.valrevan.banking.trip.view.activity

import app.analytics5.Screen
import app.analytics5.ScreenTracker
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.transition.Transition
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import au.com.valrevan.repository.cards.model.Card
import au.com.valrevan.view.setInvisible
import au.com.valrevan.view.setVisible
import card.status.CardProductTypes
import app.wallpaper3.WallpaperCatalog
import app.observers.ColorResolver
import app.contact.BackNavigationPresenter
import app.di7.FragmentInjector
import app.di7.TripPlannerComponent
import app.di7.UseCaseModule
import app.resources5.NavigationIconDrawable
import drawables.R as DrawablesR
import app.trip.fragment.AcknowledgementFragment
import app.trip.fragment.BaseTripFragment
import app.trip.fragment.CallUsFragment
import app.trip.fragment.CantSetUpFragment
import app.trip.fragment.CardsFragment
import app.trip.fragment.ContactDetailsFragment
import app.trip.fragment.ProgressBarFragment
import app.trip.fragment.ReturnDateFragment
import app.trip.fragment.TripDatePickerFragment
import app.trip.fragment.WhereToFragment
import javax.inject.Inject
import mqui.customview.MqStickyButton
import planner.R
import theme.R as ThemeR
import app.trip.TripStep
import app.trip.TripStepView
import app.util3.getAppComponent
import app.wallpaper.WallpaperActivity

/**
 * Main activity hosting the trip flow.
 */
class TripPlannerActivity : WallpaperActivity(), TripStepView {

    /**
     * Filled by component.inject in initComponent, which runs first in onCreate, so every later
     * callback can use it.
     */
    @Inject
    lateinit var presenter: BackNavigationPresenter

    /**
     * Views are looked up on first use and then cached, so they depend on the layout that onCreate
     * sets.
     */
    private val primaryButton: MqStickyButton by lazy { findPrimaryButton(this) }
    private val progressContainer: View by lazy { findProgressContainer(this) }
    private val backButton: ImageView by lazy { findBackButton(this) }
    private val toolbarTitleView: TextView by lazy { findToolbarTitleView(this) }
    private val backgroundImageView: ImageView by lazy { findBackgroundImageView(this) }

    /**
     * Fallback background, used only when there is no pendingBitmap.
     */
    private var blurredBackgroundBitmap: Bitmap? = null
    /**
     * Latest logo; when non-null it wins over the blurred background.
     */
    private var pendingBitmap: Bitmap? = null
    /**
     * Bitmap now shown, compared against new input so the same image is not faded in twice.
     */
    private var currentBitmap: Bitmap? = null
    /**
     * Stays false until the enter transition ends; a cancelled transition never sets it.
     */
    private var transitionComplete = false

    protected lateinit var component: FragmentInjector

    /**
     * Reading this before initComponent throws, because component is lateinit.
     */
    val fragmentInjector: FragmentInjector
        get() = component

    /**
     * Created in onCreate; setCanNavigateBack switches it between arrow and cross.
     */
    private lateinit var animatedCloseToTopDrawable: NavigationIconDrawable

    /**
     * Callback to set button title. If it is empty, button will be hide, otherwise show
     */
    override fun setButtonTitle(btnTitle: String) {
        with(primaryButton) {
            primaryLabel = btnTitle // update label

            // Set button visibility
            // do not animate if fragment changes while in transition
            if (transitionComplete) {
                // Empty title slides the button down by its own height, out of view; any other
                // title returns it to 0. For example, with height 120 an empty title gives
                // translationY 120. Before the enter transition ends, only the label changes.
                animate().translationY(
                    if (btnTitle.isEmpty()) height.toFloat() else 0f
                ).duration = 200
            }
        }
    }

    /**
     * The step's tag decides reuse: a visible fragment with that tag is kept; otherwise a fresh
     * one replaces the container.
     */
    override fun showStep(matchingStep: TripStep) = showFragment(matchingStep.getStepTag()) {
        matchingStep.createFragment()
    }

    /**
     * Show the given image as background image
     */
    override fun showLogo(bitmap: Bitmap?) {
        // Passing null here makes the blurred background the image shown, if there is one.
        pendingBitmap = bitmap
        updateBackgroundImage()
    }

    override fun setToolbarTitle(toolbarTitle: String) {
        toolbarTitleView.text = toolbarTitle
    }

    override fun dismiss() {
        finishAfterTransition()
    }

    override fun onSuccess() {
        progressContainer.setInvisible()
    }

    /**
     * Searches WallpaperCatalog.visibleWallpapers for a key equal to countryCode ignoring case, so
     * "au" matches "AU", and returns that entry's imgLayerResource. The inner return exits this
     * method directly. A null code or no match gives null.
     */
    override fun getCountryDialCode(countryCode: String?): Int? {
        return countryCode?.let {
            with(WallpaperCatalog.visibleWallpapers) {
                return find { country ->
                    country.key.equals(
                        countryCode,
                        true
                    )
                }?.imgLayerResource
            }
        }
    }

    override fun showError2(message: String) {
        showTitledErrorDialog("Error", message)
    }

    override fun onBackPressed() {
        // super is not called, so Back never closes the activity here; the presenter handles it.
        presenter.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The component is built and presenter state restored before super.onCreate, so both exist
        // when super.onCreate recreates saved fragments.
        initComponent()
        presenter.restoreInstanceState(savedInstanceState)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trip_planner)

        // Both the toolbar back button and the system Back go to presenter.onBackPressed.
        backButton.setOnClickListener { handleBackClick(this, it) }
        primaryButton.setOnPrimaryButtonClickListener { handlePrimaryClick(this, it) }

        // The icon is sized and coloured from resources and rotated 270 degrees.
        animatedCloseToTopDrawable = NavigationIconDrawable(
            resources.getDimensionPixelOffset(DrawablesR.dimen.nav_icon_size),
            ColorResolver.getColor(this, ThemeR.color.nav_icon_color),
            resources.getDimensionPixelOffset(DrawablesR.dimen.nav_icon_line_width)
        ).apply {
            setRotationAngle(270)
        }

        backButton.setImageDrawable(animatedCloseToTopDrawable)
        // The screen starts showing the close cross until the presenter reports that back
        // navigation is possible.
        animatedCloseToTopDrawable.setArrowState(NavigationIconDrawable.ArrowState.CLOSE_CROSS, false)

        // The listener only records the end of the enter transition, which gates the button
        // animation in setButtonTitle.
        val transition: Transition = window.enterTransition

        transition.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {
                // No-op
            }
            override fun onTransitionEnd(transition: Transition) {
                transitionComplete = true
            }
            override fun onTransitionCancel(transition: Transition) {
                // No-op
            }
            override fun onTransitionPause(transition: Transition) {
                // No-op
            }
            override fun onTransitionResume(transition: Transition) {
                // No-op
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Detaching on pause and attaching on resume means the presenter calls back into this view
        // only while resumed.
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
        ScreenTracker.setContext(Screen.m_notify_travel)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super so the presenter's state goes into the same bundle that onCreate later
        // hands to restoreInstanceState.
        presenter.saveInstanceState(outState)
    }

    override fun setCanNavigateBack(canNavigateBack: Boolean) {
        if (canNavigateBack) {
            // true animates to the back arrow, false animates to the close cross.
            animatedCloseToTopDrawable.animateToArrow()
        } else {
            animatedCloseToTopDrawable.animateToCross()
        }
    }

    /**
     * Callback to set the blurred background image
     * @param bitmap image in Bitmap format
     */
    override fun setBlurredBackgroundImage(bitmap: Bitmap, imageId: Int) {
        // imageId is not used; only the bitmap is stored.
        blurredBackgroundBitmap = bitmap
        updateBackgroundImage()
    }

    override fun showProgressBar() {
        progressContainer.setVisible()
    }

    fun initComponent() {
        // UseCaseModule receives a lambda that turns a Card into its CardProductTypes product
        // type; the built component then injects the presenter.
        this.component = TripPlannerComponent.builder()
            .setAppComponent(this.getAppComponent())
            .setModule(UseCaseModule {
                it.getCardKey()
            })
            .build()
        component.inject(this)
    }

    /**
     * Show fragment to container view
     */
    private fun showFragment(tag: String, fragmentCreator: () -> Fragment) {
        // A fragment that has the tag but is not visible is not reused; a new one is created and
        // replaces it.
        supportFragmentManager.findFragmentByTag(tag)?.takeIf {
            it.isVisible
        } ?: run {
            // No back stack entry is added, so step history is handled by the presenter and not by
            // the fragment manager.
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.fragment_enter,
                    R.anim.fragment_exit,
                    R.anim.fragment_enter,
                    R.anim.fragment_exit
                )
                .replace(R.id.fragment_container, fragmentCreator.invoke(), tag)
                .commit()
        }
    }

    /**
     * Update background image gradually
     */
    private fun updateBackgroundImage() {

        // Order of preference is pendingBitmap, then blurredBackgroundBitmap. If both are null, a
        // NullPointerException is reported through analytics and the shown image is left
        // unchanged.
        val bitmap = pendingBitmap ?: blurredBackgroundBitmap ?: run {
            analytics.trackThrowable(NullPointerException())
            return
        }

        if (currentBitmap != bitmap) {

            val drawableNew: Drawable = BitmapDrawable(resources, bitmap)

            // With an earlier image, the old and new drawables are crossfaded over 200 ms.
            currentBitmap?.let {
                if (it != bitmap) {
                    val drawableOld: Drawable = BitmapDrawable(resources, it)
                    val transitionDrawable = TransitionDrawable(arrayOf(drawableOld, drawableNew))
                    backgroundImageView.setImageDrawable(transitionDrawable)
                    transitionDrawable.startTransition(200)

                    // Delay setting the final content diagram until the transitiondrawable has run
                    backgroundImageView.postDelayed({
                        backgroundImageView.setImageDrawable(drawableNew)
                    }, 200)
                }
            } ?: run {
                // The first image appears at once, with no fade.
                backgroundImageView.setImageDrawable(drawableNew)
            }
        }
        // Recorded even when unchanged, so a repeat call with the same bitmap does nothing.
        currentBitmap = bitmap
    }

    override fun updateNavIcon() {
        // Only reapplies the status bar style inherited from WallpaperActivity.
        applyStatusBarStyle()
    }

    /**
     * Helpers take the activity explicitly, so they need no instance state of their own.
     */
    companion object {

        private fun findToolbarTitleView(activity: TripPlannerActivity): TextView {
            return activity.findViewById(R.id.toolbar_title)
        }

        private fun findProgressContainer(activity: TripPlannerActivity): View {
            return activity.findViewById(R.id.progress_container)
        }

        private fun findPrimaryButton(activity: TripPlannerActivity): MqStickyButton {
            return activity.findViewById(R.id.primary_button)
        }

        private fun findBackButton(activity: TripPlannerActivity): ImageView {
            return activity.findViewById(R.id.back_button)
        }

        private fun findBackgroundImageView(activity: TripPlannerActivity): ImageView {
            return activity.findViewById(R.id.background_image)
        }

        /**
         * Steps whose toString results are equal would share one fragment tag and so block each
         * other's display.
         */
        private fun TripStep.getStepTag() = toString()

        private fun Card.getCardKey(): Int {
            return CardProductTypes.getProductType(this)
        }

        private fun handleBackClick(activity: TripPlannerActivity, v: View?) =
            activity.presenter.onBackPressed()

        private fun handlePrimaryClick(activity: TripPlannerActivity, view: View?) =
            activity.presenter.onDoneClicked()
    }

    /**
     * The when has no else branch, so a new TripStep value must be given a fragment here before
     * this compiles. FINISHED throws, so showStep must never be called with it.
     */
    private fun TripStep.createFragment(): BaseTripFragment =
        when (this) {
            TripStep.LANDING -> ProgressBarFragment()
            TripStep.SELECT_COUNTRY -> WhereToFragment()
            TripStep.DATE_FROM -> TripDatePickerFragment()
            TripStep.DATE_TO -> ReturnDateFragment()
            TripStep.CALL_US -> CallUsFragment()
            TripStep.CANT_SET_UP -> CantSetUpFragment()
            TripStep.SELECT_CARDS -> CardsFragment()
            TripStep.SELECT_CONTACT_DETAILS -> ContactDetailsFragment()
            TripStep.SUMMARY -> AcknowledgementFragment()
            TripStep.FINISHED -> throw IllegalStateException("no fragment for this state")
        }
}
