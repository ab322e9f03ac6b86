/*
 * Shows the PIN login screen over a blurred background and decides where the user goes once the
 * PIN is accepted. createIntent packs the launch options into extras. onCreate takes a screenshot
 * from activityLauncher, or a bundled drawable when there is none, blurs it on an io thread and
 * fades it in on the main thread. The subscription is kept in backgroundBlur so onDestroy can
 * dispose it. attachEnterPinFragment, onBackPressed and setResetDashboard read the extras from the
 * current intent, which onNewIntent replaces, so a relaunch with new extras changes how later
 * calls behave.
 */
package au.com.valrevan.authentication.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import app.provider2.AppSessionHandler as ApplicationProvider
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.service.LoadDataBackgroundWorker
import app.ui.binding.FrameImageBinding
import app.authentication.di.LoginWithPinComponent
import app.authentication.di.LoginWithPinModule
import app.image.RenderScriptBlur
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import resources.AnimIds
import res.DrawableIds
import app.rx.AnalyticsSingleObserver
import app.util3.BitmapUtils
import app.util3.getAppComponent

class LoginWithPinBlurredActivity : LoginWithPinActivity() {
    companion object {

        private const val TAG_INTENT_TO_FORWARD = "intent to forward"
        private const val TAG_PIN_SCREEN_CUSTOMISATION = "pinScreenCustomisation"

        private const val TAG_MAC_ID = "TAG_MAC_ID"
        private const val TAG_USER_BUSINESS_CHANNEL = "TAG_USER_BUSINESS_CHANNEL"
        private const val TAG_CLOSE_ON_BACK_PRESS = "close on back press"
        private const val TAG_IS_RESUMING_SESSION = "isResumingSession"

        /**
         * Every argument is optional. The forwarded intent is stored only when non-null, while the
         * other five values are always written, so a null macId or channel is stored as a null
         * extra rather than left out.
         */
        fun createIntent(
            context: Context,
            macId: String? = null,
            userBusinessChannel: UserBusinessChannel? = null,
            pinScreenCustomisationBundle: Bundle? = null,
            intentToForward: Intent? = null,
            closeOnBackPress: Boolean = false,
            isResumingSession: Boolean = false,
        ): Intent {
            return Intent(context, LoginWithPinBlurredActivity::class.java).apply {
                val bundle = Bundle()
                intentToForward?.let {
                    bundle.putParcelable(
                        TAG_INTENT_TO_FORWARD,
                        intentToForward,
                    )
                }
                bundle.putParcelable(TAG_PIN_SCREEN_CUSTOMISATION, pinScreenCustomisationBundle)
                bundle.putBoolean(TAG_IS_RESUMING_SESSION, isResumingSession)
                bundle.putBoolean(TAG_CLOSE_ON_BACK_PRESS, closeOnBackPress)
                bundle.putString(TAG_MAC_ID, macId)
                bundle.putSerializable(TAG_USER_BUSINESS_CHANNEL, userBusinessChannel)

                putExtras(bundle)
            }
        }
    }

    /**
     * Filled by injectDependencies through LoginWithPinComponent; transformBitmap reads it when
     * the blur chain runs.
     */
    @Inject
    lateinit var mBitmapTransformer: RenderScriptBlur

    private lateinit var binding: FrameImageBinding

    /**
     * Reads binding, so it is only valid after setupContentView has inflated the layout.
     */
    val backgroundImage: ImageView
        get() = binding.imgBg

    /**
     * Holds the blur subscription handed over in onSubscribe, so onDestroy can dispose it and a
     * result arriving after destruction is dropped.
     */
    private var backgroundBlur: Disposable? = null

    /**
     * Hands data loading to LoadDataBackgroundWorker instead of running it here; setResetDashboard
     * calls this each time the PIN flow reports a dashboard reset.
     */
    private fun loadBackgroundData() {
        LoadDataBackgroundWorker.scheduleWork(this)
    }

    private fun transformBitmap(bitmap: Bitmap) =
        BitmapUtils.transformBitmapLazy(bitmap, mBitmapTransformer)

    /**
     * Ignores the isResumingSession value the caller passes and uses the launch extra instead,
     * defaulting to false when it is missing; the other three arguments pass through unchanged.
     */
    override fun attachEnterPinFragment(
        subtitle: String?,
        isResumingSession: Boolean,
        useBiometricAuthV2: Boolean,
        oAuthV3Enabled: Boolean,
    ) {
        super.attachEnterPinFragment(
            subtitle,
            intent.getBooleanExtra(TAG_IS_RESUMING_SESSION, false),
            useBiometricAuthV2,
            oAuthV3Enabled,
        )
    }

    override fun injectDependencies() {
        LoginWithPinComponent.builder().setAppComponent(getAppComponent())
            .setModule(LoginWithPinModule(this)).build().injectLoginWithPinBlurredActivity(this)
    }

    override fun setupContentView() {
        binding = FrameImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * After the normal finish, activityLauncher is also told this activity has finished. The
     * forwarding path in setResetDashboard calls super.finish() directly, so that path skips this
     * notice.
     */
    override fun finish() {
        super.finish()
        activityLauncher.finishActivity(this)
    }

    /**
     * With the close-on-back extra set, back behaves normally. Otherwise the session is logged
     * out, the app component reset and the application restarted. The application object must be
     * an ApplicationProvider, or the cast throws ClassCastException.
     */
    override fun onBackPressed() {
        if (intent.getBooleanExtra(TAG_CLOSE_ON_BACK_PRESS, false)) {
            super.onBackPressed()
        } else {
            val sessionHandler = application as ApplicationProvider
            sessionHandler.logout()
            sessionHandler.resetAppComponent()
            restartApplication()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Single.just evaluates its argument at once, so the screenshot lookup or resource decode
        // runs on the main thread during onCreate; only the blur in transformBitmap is moved to
        // io.
        Single.just(
            activityLauncher.getScreenshot()
                ?: BitmapFactory.decodeResource(resources, DrawableIds.ic_new_login_background),
        )
            .flatMap(::transformBitmap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AnalyticsSingleObserver<Bitmap>() {
                override fun onSubscribe(d: Disposable) {
                    backgroundBlur = d
                }

                // The image starts fully transparent and fades to opaque over 100 ms rather than
                // appearing at once.
                override fun onSuccess(bitmap: Bitmap) {
                    backgroundImage.apply {
                        alpha = 0f
                        setImageBitmap(bitmap)
                        animate().alpha(1f).setDuration(100)
                    }
                }
            })
    }

    /**
     * The blur is disposed before teardown so onSuccess cannot touch the view afterwards; once
     * super.onDestroy returns, the launcher is asked to navigate home on every destroy of this
     * activity.
     */
    override fun onDestroy() {
        backgroundBlur?.dispose()
        super.onDestroy()
        activityLauncher.navigateToHome()
    }

    /**
     * Replacing the stored intent makes later extra reads in attachEnterPinFragment, onBackPressed
     * and setResetDashboard use the newest launch.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        setIntent(intent)
    }

    /**
     * Background loading is always scheduled and the dashboard is opened only when forced. If a
     * forwarded intent was stored, it starts with a slide animation and the activity ends through
     * super.finish(). Otherwise finish() runs, which also notifies activityLauncher.
     */
    override fun setResetDashboard(forceResetDashboard: Boolean) {
        loadBackgroundData()

        if (forceResetDashboard) {
            navigateToDashboard()
        }

        intent.getParcelableExtra<Intent>(TAG_INTENT_TO_FORWARD)?.let { intentToForward ->
            activityLauncher.startActivityAnimated(
                this,
                intentToForward,
                AnimIds.slide_to_left,
                AnimIds.slide_from_right,
            )

            super.finish()
        } ?: run {
            finish()
        }
    }

    /**
     * The nav icon update is replaced entirely by applying the status bar style.
     */
    override fun updateNavIcon() {
        applyStatusBarStyle()
    }
}
