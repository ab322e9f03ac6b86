/*
 * Displays one wallpaper, passed in through the launching intent, with a close button and two
 * action buttons, and hands every user action to an injected WallpaperPresenterBase. The presenter
 * is built in injectDependencies from the intent extra before super.onCreate runs. It is attached
 * in onResume and detached in onPause, and while attached it calls back through the
 * WallpaperSelectView methods to fill the views, show loading or show errors. Views are looked up
 * lazily, so none may be touched before setContentView. After layout,
 * ActivityNavigator.postponeEnterTransition is called, and ActivityNavigator.start is posted 200
 * ms later.
 */
package au.com.valrevan.banking.wallpaper.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.widget.ToastHelper
import app.observers.ColorResolver
import app.dashboard4.WallpaperSelectView
import design.DimenIds
import design.DrawableIds
import app.resources5.NavigationIconDrawable
import app.resources5.ResourceIds
import app.util3.getAppComponent
import app.wallpaper4.WallpaperDetailsPresenterFactory
import app.wallpaper4.WeatherPermissionComponent
import javax.inject.Inject
import app.wallpaper3.toAppWallpaper
import palette.ColorRes
import app.wallpaper5.WallpaperItem
import app.wallpaper5.WallpaperPresenterBase
import wallpaper.R
import app.windowstate.ActivityNavigator

/**
 * Activity to display weather permission wallpaper.
 */
internal class WeatherPermissionWallpaperActivity : BaseActivity(), WallpaperSelectView {

    companion object IntentFactory {

        /**
         * The extra key "wallpaper_details" must match the key read in injectDependencies, or the
         * activity throws on creation.
         */
        fun createIntent(context: Context, wallpaperSelectable: WallpaperItem): Intent {
            return Intent(context, WeatherPermissionWallpaperActivity::class.java)
                    .apply {
                        putExtra("wallpaper_details", wallpaperSelectable)
                    }
        }
    }

    /**
     * Filled by inject() inside injectDependencies; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var presenter: WallpaperPresenterBase

    /**
     * Each view is found once, on first access, and then cached; the first access must come after
     * setContentView in onCreate.
     */
    private val closeButton: ImageView by lazy { findCloseButton() }
    private val titleText: TextView by lazy { findTitleView() }
    private val backgroundImage: ImageView by lazy { findBackgroundView() }
    private val headingText: TextView by lazy { findHeadingView() }
    private val subheadingText: TextView by lazy { findSubheadingView() }
    private val foregroundImage: ImageView by lazy { findForegroundView() }
    private val leftButton: TextView by lazy { findLeftButton() }
    private val rightButton: TextView by lazy { findRightButton() }
    /**
     * Created and installed on closeButton in onCreate.
     */
    private lateinit var animatedCloseToTopDrawable: NavigationIconDrawable

    private fun findTitleView(): TextView {
        return findViewById(R.id.tv_toolbar)
    }

    private fun findCloseButton(): ImageView {
        return findViewById(R.id.iv_close)
    }

    private fun findBackgroundView(): ImageView {
        return findViewById(R.id.iv_wallpaper)
    }

    private fun findForegroundView(): ImageView {
        return findViewById(R.id.iv_wallpaper_overlay)
    }

    private fun findSubheadingView(): TextView {
        return findViewById(R.id.tv_wallpaper_subheading)
    }

    private fun findHeadingView(): TextView {
        return findViewById(R.id.tv_wallpaper_heading)
    }

    private fun findLeftButton(): TextView {
        return findViewById(R.id.btn_left)
    }

    private fun findRightButton(): TextView {
        return findViewById(R.id.btn_right)
    }

    /**
     * The clicked view is unused; the close button behaves exactly like the system back key.
     */
    private fun onCloseClick(view: View) {
        presenter.onBackPressed()
    }

    private fun onLeftButtonClick(view: View) {
        presenter.onCancel()
    }

    private fun onRightButtonClick(view: View) {
        presenter.applyWeatherWallpaper()
    }

    /**
     * Runs from the 200 ms delayed post in onCreate, after
     * ActivityNavigator.postponeEnterTransition.
     */
    private fun onDelayedStart(){
        ActivityNavigator.start(this@WeatherPermissionWallpaperActivity)
    }

    override fun showWallpaperSelectable(wallpaperSelectable: WallpaperItem) {
        // The layer image goes to the background view and the main image to the overlay view; the
        // heading shows the summary string and the subheading shows the title string.
        val details = wallpaperSelectable.wallpaper.toAppWallpaper()
        // background and overlay
        backgroundImage.setImageResource(details.imgLayerResource)
        foregroundImage.setImageResource(details.imgResource)
        // heading and subheading
        headingText.text = resources.getString(wallpaperSelectable.getSummaryResource())
        subheadingText.text = resources.getString(wallpaperSelectable.getTitleResource())
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        hideProgressDialog()
    }

    override fun updateNavIcon() {
        applyStatusBarStyle()
    }

    override fun showError(message: String) {
        ToastHelper.buildToast(this@WeatherPermissionWallpaperActivity,
                message, DrawableIds.errorIcon, ColorRes.errorToastColor)
    }

    /**
     * super.onBackPressed is not called, so the activity does not finish here; the presenter
     * decides what back does.
     */
    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    override fun showWallpaperSaved() {
        showError("Feature not implemented yet!")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so presenter is set before the base class's onCreate, and a
        // missing extra fails before any layout work.
        injectDependencies()
        super.onCreate(savedInstanceState)
        // Must precede every lazy view access below.
        setContentView(R.layout.activity_weather_permission_wallpaper)

        ActivityNavigator.postponeEnterTransition(this)

        // This first use of titleText triggers its findViewById lookup.
        titleText.setText(ResourceIds.wallpaperToolbarTitle);
        closeButton.setOnClickListener {
            onCloseClick(it)
        }
        leftButton.setOnClickListener {
            onLeftButtonClick(it)
        }
        rightButton.setOnClickListener {
            onRightButtonClick(it)
        }
        // close to arrow drawable
        animatedCloseToTopDrawable = NavigationIconDrawable(
                resources.getDimensionPixelOffset(DimenIds.navIconSize),
                ColorResolver.resolveColor(this, ColorRes.navIconColor),
                resources.getDimensionPixelOffset(DimenIds.navIconStroke)
        )
        // The drawable is rotated by 270 and put straight into the ARROW state, with false as the
        // second argument, before the first draw.
        animatedCloseToTopDrawable.setRotationAngle(270)
        closeButton.setImageDrawable(animatedCloseToTopDrawable)
        animatedCloseToTopDrawable.setArrowState(NavigationIconDrawable.ArrowState.ARROW, false)

        // mainHandler comes from BaseActivity; the runnable fires once, 200 ms after onCreate.
        mainHandler.postDelayed({
            onDelayedStart()
        }, 200)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onAttach in onResume, so the presenter only drives the views while the
        // activity is in the foreground.
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
    }

    fun injectDependencies() {

        // as? turns both a missing extra and an extra of another type into null, and both cases
        // end in IllegalArgumentException.
        val wallpaper = intent.getSerializableExtra("wallpaper_details") as? WallpaperItem
                ?: throw IllegalArgumentException("Missing parameter")

        // The component receives the app-wide component and a factory wrapping this wallpaper,
        // then inject fills presenter.
        WeatherPermissionComponent.builder()
                .appComponent(getAppComponent())
                .details(WallpaperDetailsPresenterFactory(wallpaper))
                .build()
                .inject(this)
    }

}
