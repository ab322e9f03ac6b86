/*
 * Hosts a paged wallpaper picker driven by an injected WallpaperGridPresenter. The presenter
 * pushes the wallpaper list, the selected position, the background and the profile header into the
 * view, and page swipes, card taps and back presses flow back to it. Page changes are listened to
 * only between onResume and onPause, and the listener is detached while the pager is rebuilt. A
 * feature flag chooses between a Compose profile header layout with menu background colours and
 * the older title layout. Choosing a wallpaper or the custom option opens another activity with
 * shared-element transitions from the tapped views.
 */
package au.com.valrevan.banking.wallpaper.view.activity

import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import au.com.valrevan.banking.wallpaper.R
import au.com.valrevan.repository.wallpaper.model.Wallpaper
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import au.com.valrevan.widget.ToastHelper
import app.dashboard4.ProfileView
import app.core.EdgeToEdgeHelper
import app.core.FeatureFlags
import design.ColorRes
import app.wallpaper4.MacUserWallpaperPresenterFactory
import app.wallpaper4.WallpaperPickerComponent
import app.dashboard.feature.FeatureFlag
import app.util3.getAppComponent
import javax.inject.Inject
import app.menu2.ProfileHeader
import app.menu2.ProfileHeaderUiState
import pager.ProductPagerAdapter
import wallpaper.view.WallpaperPickerListener
import app.wallpaper5.WallpaperGridPresenter
import app.wallpaper5.WallpaperItem
import app.resources5.ResourceIds
import app.resources5.TypeEightIds
import app.res.ids2.StyleIds
import app.ui.theme.Scaffold
import app.biometric2.SharedElementTransitions

internal class WallpaperPickerActivity : BaseActivity(), ProfileView, WallpaperPickerListener, ViewPager.OnPageChangeListener {

    companion object {
        /**
         * Length in milliseconds of the crossfade between the old and new background drawables.
         */
        private const val TRANSITION_DURATION_MS = 200
    }

    @Inject
    lateinit var presenter: WallpaperGridPresenter

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    private val viewPager by lazy { findViewById<ViewPager>(R.id.view_pager) }

    private val backButton by lazy { findViewById<ImageView>(R.id.back_button) }

    private val titleView by lazy { findViewById<TextView>(R.id.title) }

    private val backgroundView by lazy { findViewById<ImageView>(R.id.background) }

    private val subtitleView by lazy { findViewById<TextView>(R.id.subtitle) }

    private val captionView by lazy { findViewById<TextView>(R.id.caption) }

    private val profileHeaderView by lazy { findViewById<ComposeView>(R.id.profile_header) }

    private val rootLayout by lazy { findViewById<RelativeLayout>(R.id.root_layout) }

    private var pagerAdapter: ProductPagerAdapter? = null

    /**
     * Drawable resource currently shown as the background. It is null until the first
     * setBackgroundImage call and serves as the start of the next crossfade.
     */
    private var lastBackgroundRes: Int? = null

    fun injectDependencies() {
        WallpaperPickerComponent.builder()
            .appComponent(getAppComponent())
            .module(MacUserWallpaperPresenterFactory())
            .build()
            .inject(this)
    }

    override fun showError(message: String) {
        ToastHelper.buildToast(this, message, TypeEightIds.errorToastIcon, ColorRes.errorToastColor)
    }

    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate, so presenter and featureFlagManager are ready
        // for the flag check below.
        injectDependencies()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallpaper_picker)
        ActivityCompat.postponeEnterTransition(this)
        backButton.setOnClickListener(::onBackButtonClick)

        // With the menu flag on, subtitle and caption are hidden, the profile header is shown, the
        // parent stops fitting system windows, and the root and edge-to-edge colours use the menu
        // background colour. Otherwise the header is hidden and the plain title is set.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.MENU_V2.flagName)) {
            subtitleView.setGone()
            captionView.setGone()
            profileHeaderView.setVisible()
            (rootLayout.parent as? View)?.fitsSystemWindows = false
            rootLayout.setBackgroundColor(ContextCompat.getColor(this, StyleIds.menuBackgroundColor))
            EdgeToEdgeHelper.applyColorRes(this, StyleIds.menuBackgroundColor, StyleIds.menuBackgroundColor)
        } else {
            profileHeaderView.setGone()
            titleView.setText(ResourceIds.wallpaperTitle)
        }

        // Start the enter transition postponed above
        mainHandler.postDelayed({ startDeferredTransition() }, 200L)
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
        viewPager.removeOnPageChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Reports this screen to the analytics SDK each time it comes to the foreground.
        MeltaTecSdk.setContext(Screen.m_app_use_wallpaper)
        presenter.onAttach(this)
        viewPager.addOnPageChangeListener(this)
    }

    override fun updateNavIcon() {
        applyStatusBarStyle()
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // Every swipe to a new page tells the presenter which position is now selected.
        presenter.selectWallpaper(position)
    }

    override fun setBackgroundImage(drawableRes: Int) {
        val drawableTop = ContextCompat.getDrawable(this, drawableRes)
        // Example: a first call with A shows A directly, and a later call with B crossfades from A
        // to B over 200 ms. A repeated call with B changes nothing but still records B.
        when (lastBackgroundRes) {
            // Initial load: set directly without a transition
            null -> backgroundView.setImageDrawable(drawableTop)
            drawableRes -> Unit
            else -> {
                // Not null here, because the null case matched first.
                val drawableBottom = ContextCompat.getDrawable(this, lastBackgroundRes!!)
                val drawables = arrayOf<Drawable?>(drawableBottom, drawableTop)
                TransitionDrawable(drawables).also {
                    backgroundView.setImageDrawable(it)
                    it.startTransition(TRANSITION_DURATION_MS)
                }
            }
        }
        lastBackgroundRes = drawableRes
    }

    override fun showWallpaperPicker(
        position: Int,
        selectedType: String,
        wallpaperList: @JvmSuppressWildcards List<WallpaperItem>
    ) {
        // The listener is removed while the adapter is replaced and the pager jumps to position,
        // so that jump does not call presenter.selectWallpaper. It is added back afterwards.
        viewPager.removeOnPageChangeListener(this)
        pagerAdapter = ProductPagerAdapter(supportFragmentManager, wallpaperList, selectedType)
        viewPager.adapter = pagerAdapter
        // Passing false jumps to the page without a scroll animation.
        viewPager.setCurrentItem(position, false)
        viewPager.addOnPageChangeListener(this)
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        // Only the progress dialog changes here; unlike the custom picker, the pager is not faded.
        hideProgressDialog()
    }

    override fun onWallpaperSelected(wallpaper: Wallpaper, helper: WallpaperPickerListener.ViewWrapper) {
        // Binding a page's wallpaper to its views is left to the presenter.
        presenter.bindWallpaper(wallpaper, helper)
    }

    override fun showSelectable(selectable: WallpaperItem, helper: WallpaperPickerListener.ViewWrapper) {
        // The tapped wallpaper's views become shared elements of the scene transition into the
        // next screen.
        val intent = WeatherPermissionWallpaperActivity.createIntent(this, selectable)
        val transition = SharedElementTransitions.createTransitionPairsForViews(this, helper.getViews())
        activityLauncher.openActivity(
            this,
            intent,
            ActivityOptionsCompat.makeSceneTransitionAnimation(this, *transition).toBundle()
        )
    }

    override fun showSelectionHelper(helper: WallpaperPickerListener.ViewWrapper) {
        // Only the helper's card is shared with the custom picker, whose grid fades in after its
        // own delayed transition start.
        val intent = Intent(this, CustomWallpaperPickerActivity::class.java)
        val transition = SharedElementTransitions.createTransitionPairsForViews(this, listOf(helper.card))
        activityLauncher.openActivity(
            this,
            intent,
            ActivityOptionsCompat.makeSceneTransitionAnimation(this, *transition).toBundle()
        )
    }

    private fun onBackButtonClick(view: View) {
        presenter.onBackPressed()
    }

    override fun showProfileHeader(profileHeaderUiState: ProfileHeaderUiState) {
        // Each call replaces the Compose content with a fresh header built for the given state.
        profileHeaderView.setContent {
            Scaffold {
                ProfileHeader(
                    modifier = Modifier,
                    state = profileHeaderUiState,
                    profileClick = {}
                )
            }
        }
    }

    /** Starts the enter transition postponed in onCreate. */
    private fun startDeferredTransition() {
        ActivityCompat.startPostponedEnterTransition(this)
    }

}
