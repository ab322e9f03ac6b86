/*
 * Shows the onboarding location-permission screen and relays events between a
 * LocationPermissionPresenter and the host activity. onAttachToContext injects dependencies and
 * requires the activity to implement OnLocationPermissionListener. The presenter is attached in
 * onResume and detached in onPause, so it holds this view only between those two callbacks. Use
 * and Skip clicks go to the presenter, permission results return through the launcher callback,
 * and most PermissionsView calls are passed on to the listener.
 */
package onboarding.location

import app.analytics5.BcCustomAttribute
import analytics.BehaviorAnalytics
import app.analytics5.Screen
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ap.a_2
import au.com.valrevan.widget.DashboardBehaviorImageView
import location.LocationPermissionPresenter
import views.PermissionsView
import mqui.customview.MqButton
import permissions.registerMultiplePermissionsLauncher
import resources.R
import app.wallpaper.WallpaperFragment
import javax.inject.Inject

abstract class LocationPermissionBaseFragment : WallpaperFragment(), PermissionsView {

    /**
     * The launcher is registered as the fragment is built, but its callback reads presenter only
     * when a result arrives, not while the lateinit field is still unset.
     */
    private val permissionLauncher = registerMultiplePermissionsLauncher {
        presenter.onPermissionResult()
    }

    @Inject
    lateinit var presenter: LocationPermissionPresenter

    /**
     * The host activity, set in onAttachToContext and cleared in onDetach, so the ?. calls below
     * do nothing while detached.
     */
    private var listener: OnLocationPermissionListener? = null

    interface OnLocationPermissionListener {
        fun onPermissionDenied()
        fun onDismiss()
        fun onNeedRationale()
        fun onRequestSettings()
    }

    abstract fun injectDependencies(context: Context)

    override fun viewContext(): Context = requireContext()

    /**
     * Injection runs before super, so presenter is set before any base-class attach work. A host
     * that does not implement OnLocationPermissionListener fails here with a ClassCastException
     * naming the activity.
     */
    override fun onAttachToContext(context: Context) {
        injectDependencies(context)
        super.onAttachToContext(context)

        try {
            listener = activity as OnLocationPermissionListener
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "${activity.toString()} must implement ${OnLocationPermissionListener::class.java.simpleName}"
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_location_permission, container, false)

        with(view) {
            // The two string resources are joined directly, with no space or separator between
            // them.
            findViewById<TextView>(R.id.mReason).text =
                    "${getResourceString(R.string.location_permission_reason_start)}${getResourceString(R.string.location_permission_reason_end)}"

            // Behaviour tracking for the action buttons
            BehaviorAnalytics.attachView(BcCustomAttribute.bc_onboarding_permission_use_button,
                    findViewById<View>(R.id.mUse))
            BehaviorAnalytics.attachView(BcCustomAttribute.bc_onboarding_permission_skip_button,
                    findViewById<View>(R.id.mSkip))

            findViewById<MqButton>(R.id.mUse).setOnClickListener { v -> onUseClick(v) }
            findViewById<MqButton>(R.id.mSkip).setOnClickListener { v -> onSkipClick(v) }
        }

        return view
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }

    /**
     * Attaching here and detaching in onPause pair up, so the presenter holds this view only while
     * the fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
        BehaviorAnalytics.setContext(Screen.m_onboarding_location_tracking)
    }

    /**
     * Returns Unit whether or not the image view is found, for example before the view exists;
     * imageId is not used.
     */
    override fun setBlurredBackgroundImage(bitmap: Bitmap, imageId: Int) = findBackgroundImageView()?.run {
        setImageBitmap(bitmap)
    } ?: Unit

    private fun findBackgroundImageView(): DashboardBehaviorImageView? = view?.findViewById(R.id.mImage)

    /**
     * Presenter-facing calls reach the listener under other names: this one calls
     * onRequestSettings, showSettingsPrompt calls onNeedRationale, hideProgress calls onDismiss
     * and dismissDialog calls onPermissionDenied.
     */
    override fun showPermissionRationale() {
        listener?.onRequestSettings()
    }

    override fun requestPermissions(permissions: Array<String>) {
        permissionLauncher.launch(permissions)
    }

    /**
     * True if shouldShowRequestPermissionRationale returns true for any given permission; an empty
     * array gives false.
     */
    override fun hasPermissions(permissions: Array<String>): Boolean = permissions.any {
        shouldShowRequestPermissionRationale(it)
    }

    override fun showSettingsPrompt() {
        listener?.onNeedRationale()
    }

    override fun hideProgress() {
        listener?.onDismiss()
    }

    override fun dismissDialog() {
        listener?.onPermissionDenied()
    }

    // Reports the start and end of the click around the handler
    private fun onSkipClick(view: View) {
        a_2.n(view)
        try {
           handleSkipClick(view)
        } finally {
            a_2.o()
        }
    }

    private fun handleSkipClick(view: View) {
        presenter.onLocationSkipped()
    }

    // Reports the start and end of the click around the handler
    private fun onUseClick(view: View) {
        a_2.n(view)
        try {
            handleUseClick(view)
        } finally {
            a_2.o()
        }
    }

    private fun handleUseClick(view: View) {
        presenter.requestLocationPermission()
    }
}
