/*
 * Shows a terms-and-conditions announcement that arrives in the intent, and reports
 * acknowledgement back to the caller. onCreate reads the AnnouncementDto from the extras, injects
 * a presenter built around it, then hides the title and shrinks the button to zero;
 * showAnnouncement fills in the HTML body and animates both into view. The presenter is attached
 * in onResume and detached in onPause. While this screen is open, an app-wide lifecycle callback
 * brings it back to the front whenever another non-login screen resumes.
 */
package au.com.valrevan.ui.tnc.view.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import announcement.AnnouncementUseCase
import au.com.valrevan.authentication.view.activity.LoginWithPinActivity
import au.com.valrevan.authentication.view.activity.LoginWithPinBlurredActivity
import au.com.valrevan.view.BaseActivity
import com.valrevan.service.api.announcement.model.AnnouncementDto
import app.resources5.ActivityLifecycleAdapter
import app.resources5.AttrIds
import app.resources5.ResourceIds
import app.util2.isAtLeastAndroid13
import app.ui.binding.StickyButtonBinding
import javax.inject.Inject
import tncinjection.AnnouncementComponent
import announcement.AnnouncementInteractorFactory
import tncview.TncView
import tracing.ClickTracer
import app.util3.getAppComponent
import app.wallpaper.WallpaperActivity

class TncActivity : WallpaperActivity(), TncView {

    @Inject
    lateinit var presenter: AnnouncementUseCase

    private lateinit var binding: StickyButtonBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        val announcementDto = getAnnouncementFromExtras(intent.extras)
        // Injection runs before super.onCreate and needs the announcement first, because the
        // presenter's module is constructed with it; a missing extra throws before any UI exists.
        AnnouncementComponent.builder()
            .appComponent(getAppComponent(this))
            .module(AnnouncementInteractorFactory(announcementDto))
            .build().inject(this)
        super.onCreate(savedInstanceState)
        binding = StickyButtonBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.subtitleText.setText(ResourceIds.tncSubtitle)
        // The finally block makes sure ClickTracer.stop runs even when onPrimaryAction throws.
        binding.stickyButton.setOnPrimaryButtonClickListener {
            ClickTracer.start(it)
            try {
                presenter.onPrimaryAction()
            } finally {
                ClickTracer.stop()
            }
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        // The title starts fully transparent and the button at zero scale, so the animations in
        // showAnnouncement reveal them from nothing.
        binding.titleText.alpha = 0f
        binding.stickyButton.scaleX = 0f
        binding.stickyButton.scaleY = 0f
    }

    /**
     * Throws RuntimeException when extras are null or lack the tnc key. On Android 13+ the typed
     * getSerializable is used, and a null result throws IllegalArgumentException; older versions
     * cast directly instead.
     */
    private fun getAnnouncementFromExtras(extras: Bundle?): AnnouncementDto {
        if (extras == null || !extras.containsKey("tnc")) {
            throw RuntimeException("Please use the createIntent method to create the activity")
        }

        return if (isAtLeastAndroid13()) {
            extras.getSerializable("tnc", AnnouncementDto::class.java)
                ?: throw IllegalArgumentException("Missing Serializable for tnc")
        } else {
            @Suppress("DEPRECATION")
            extras.getSerializable("tnc") as AnnouncementDto
        }
    }

    /**
     * Attaching on every resume pairs with onDetach in onPause, so the presenter only holds this
     * view while it is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
    }

    override fun showAnnouncement(announcement: AnnouncementDto) {
        binding.titleText.text = Html.fromHtml(announcement.body)
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()
        val easingOutAnim = ObjectAnimator.ofFloat(binding.titleText, "alpha", 1.0f)
        val scaleXAnim = ObjectAnimator.ofFloat(binding.stickyButton, "scaleX", 1.0f)
        val scaleYAnim = ObjectAnimator.ofFloat(binding.stickyButton, "scaleY", 1.0f)
        val titleTextAnimSet = AnimatorSet()
        val finalButtonAnimatorSet = AnimatorSet()
        titleTextAnimSet.duration = 300
        titleTextAnimSet.interpolator = AccelerateInterpolator()
        titleTextAnimSet.play(easingOutAnim)

        finalButtonAnimatorSet.duration = 300
        finalButtonAnimatorSet.interpolator = AccelerateDecelerateInterpolator()
        finalButtonAnimatorSet.playTogether(scaleXAnim, scaleYAnim)

        // Plays the 300 ms title fade from alpha 0 to 1 first, then the 300 ms button scale from 0
        // to 1 on both axes, so the full reveal takes 600 ms.
        val finalSet = AnimatorSet()
        finalSet.playSequentially(titleTextAnimSet, finalButtonAnimatorSet)
        finalSet.start()
    }

    override fun setBlurredBackgroundImage(bitmap: Bitmap, imageId: Int) {
        window.setBackgroundDrawable(BitmapDrawable(resources, bitmap))
    }

    /**
     * Hands RESULT_OK with TNCAcknowledgementViewed set to true to the caller, then closes.
     */
    override fun onTncAcknowledged() {
        val intent = Intent()
        intent.putExtra("TNCAcknowledgementViewed", true)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * super is not called, so back does nothing by itself; whether anything happens is left to the
     * presenter.
     */
    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    override fun onStop() {
        super.onStop()
        if (isFinishing) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        }
    }

    override fun onDismissRequested() {
        closeDialogs()
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
        if (isFinishing) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        }
    }

    companion object {
        /**
         * Login screens may resume on top of this one without triggering the reorder in
         * lifecycleCallbacks.
         */
        private val excludedActivityNames = listOf(
            LoginWithPinActivity::class.java.name,
            LoginWithPinBlurredActivity::class.java.name,
        )
    }

    // Brings this screen back to the front whenever another (non-login) screen resumes while it is still open.
    private val lifecycleCallbacks = object : ActivityLifecycleAdapter() {
        // Skips other TncActivity instances, the excluded login screens, and the case where this
        // screen is finishing. Otherwise it relaunches this activity's own intent with
        // FLAG_ACTIVITY_REORDER_TO_FRONT, which brings the existing instance forward. The launch
        // starts from the resumed activity when it is a BaseActivity, and from this one otherwise.
        override fun onActivityResumed(activity: Activity) {
            super.onActivityResumed(activity)
            if (activity !is TncActivity && !isFinishing && !excludedActivityNames.contains(activity.javaClass.name)) {
                activityLauncher.startActivityAnimated(
                    if (activity is BaseActivity) activity else this@TncActivity,
                    intent.apply { addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) },
                    AttrIds.enterAnimation,
                    AttrIds.exitAnimation,
                )
            }
        }
    }
}
