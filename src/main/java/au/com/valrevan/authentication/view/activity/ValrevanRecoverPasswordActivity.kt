/*
 * Drives the password recovery steps and changes the background illustration as the steps advance.
 * createFragment returns each step's fragment and, when a boolean resource is true, swaps the
 * illustration as a side effect: the plain drawable for the first two steps, and a blurred copy
 * for the new password step. The blur runs on the io scheduler and is delivered on the main
 * thread, and its subscription is dropped in onDestroy. injectDependencies must inject first,
 * because the blur transformer it then builds needs the injected renderScript. onNextClicked
 * clears the account cache before the base class moves on.
 */
package au.com.valrevan.authentication.view.activity

import app.account.MacUserAccountRepository
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.renderscript.RenderScript
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import au.com.valrevan.recover.model.RecoverStep
import app.core.FeatureFlags
import app.authentication.di.RecoverPasswordComponent
import app.authentication.di.RecoverPasswordInjector
import app.dashboard.feature.FeatureFlag
import app.image.RenderScriptBlur
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import app.logging.ErrorLogger
import recover.modules.PasswordDataModule
import app.auth3.RecoverBaseActivity
import app.resources5.TypeEightIds
import app.resources5.TypeFiveIds
import app.resources5.ViewIds
import app.auth.ui.RecoverPasswordActionItem
import theme.ColorRes
import app.util3.BitmapUtils
import app.util3.getAppComponent

class ValrevanRecoverPasswordActivity : RecoverBaseActivity<RecoverPasswordInjector>() {
    @Inject
    lateinit var renderScript: RenderScript

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    @Inject
    lateinit var mBankingMacUserAccountRepository: MacUserAccountRepository

    /**
     * Assigned only at the end of injectDependencies; applyBlurredBackground before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bitmapTransformer: RenderScriptBlur
    private val blurRadiusSmall = 6f
    private val blurRadiusLarge = 12f

    private val imageView by lazy { findViewById<ImageView>(ViewIds.recoverBackground) }
    private val blurDisposables = CompositeDisposable()
    /**
     * Lazy, so the flag is read on first use, after injection has filled featureFlagManager; it
     * holds a drawable resource id, not a color.
     */
    private val overlayColor by lazy {
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.NTB.flagName))
            TypeEightIds.ntbBackground
        else
            TypeEightIds.defaultBackground
    }

    /**
     * Returns null and starts nothing when the drawable cannot be loaded. The drawable is turned
     * into a bitmap on the calling thread, the transform is subscribed on io, and the result
     * reaches setBlurredBitmap on the main thread.
     */
    private fun applyBlurredBackground() = ContextCompat.getDrawable(this, overlayColor)?.let { background ->
        BitmapUtils.transformBitmapLazy(
                BitmapUtils.drawableToBitmap(background),
                bitmapTransformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ setBlurredBitmap(it) }, { logBlurError(it) })
                .also { blurDisposables.add(it) }
    }

    private fun setBlurredBitmap(transformedBitmap: Bitmap) {
        illustrationView.setImageBitmap(transformedBitmap)
    }

    private fun logBlurError(throwable: Throwable) {
        ErrorLogger.logThrowable(throwable, "ValrevanRecoverPasswordActivity", "error bluring background")
    }

    private fun applyOverlayColor() = illustrationView.setImageResource(overlayColor)

    /**
     * The account cache is cleared before the base class advances the flow.
     */
    override fun onNextClicked() {
        mBankingMacUserAccountRepository.clearCache()
        super.onNextClicked()
    }

    override fun RecoverStep.createFragment(): Fragment {
        // Calling this also changes the illustration when the flag is true, so building a fragment
        // is not free of side effects.
        val blurOverlay = resources.getBoolean(TypeFiveIds.typeFiveId1)
        return when (this) {
            RecoverStep.ENTER_MAC -> {
                if (blurOverlay) applyOverlayColor()
                RecoverPasswordActionItem()
            }
            RecoverStep.ENTER_PHONE_NUMBER -> {
                if (blurOverlay) applyOverlayColor()
                RecoverPasswordFragment()
            }
            RecoverStep.ENTER_NEW_PASSWORD -> {
                if (blurOverlay) applyBlurredBackground()
                ValrevanRecoverNewPasswordFragment()
            }
            else -> throw UnsupportedOperationException("$this not supported here")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageView?.setImageResource(overlayColor)
    }

    override fun onDestroy() {
        // Clearing disposes pending blur work, so setBlurredBitmap is not called after the
        // activity is destroyed.
        blurDisposables.clear()
        super.onDestroy()
    }

    override fun injectDependencies() {
        if (getAppComponent().mBankingMacUserAccountEnvironment().isOAuthV3Enabled) {
            getAppComponent().eventTrack().track("*", listOf())
        }

        component = RecoverPasswordComponent.builder()
                .setAppComponent(getAppComponent())
                .setModule(PasswordDataModule())
                .build()

        requireComponent.injectRecoverPasswordActivity(this)
        // The blur uses blurRadiusSmall (6) as radius and blurRadiusLarge (12) as factor, with the
        // overlay color drawn over through SRC_OVER.
        bitmapTransformer = RenderScriptBlur(
                renderScript,
                radius = blurRadiusSmall,
                factor = blurRadiusLarge,
                colorFilter = PorterDuffColorFilter(ContextCompat.getColor(this, ColorRes.recoverOverlay), PorterDuff.Mode.SRC_OVER))
    }

    companion object
}
