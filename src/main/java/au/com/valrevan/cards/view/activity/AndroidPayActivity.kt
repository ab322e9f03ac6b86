/*
 * Runs a screen that shows a card number and lets the user start a verification, acting as the
 * view that the injected presenter calls back into. onCreate builds the presenter before anything
 * else, sets the content view, attaches itself and wires the three click targets to presenter
 * calls. The error and hidden-error states share one pattern: fadeOutViews fades the current views
 * out over 300 ms, and when that fade ends the listener swaps texts and visibilities, then
 * animateSuccessReveal fades three views in and pops two more. Back presses and close or cancel
 * taps all go to the presenter, which chooses the next state.
 */
package au.com.valrevan.cards.view.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.activation.di.AndroidPayComponent
import app.activation.di.AndroidPaySupportPresenterFactory
import app.cardpin.AndroidPayPresenter
import app.ids2.DrawableIds
import app.ids2.ViewIds
import app.mvp.view.CardErrorView
import app.observers.ColorResolver
import app.resources.colors.ColorRes
import app.resources5.ResourceIds
import app.resources5.TypeEightIds
import app.util3.AnimatorEndListener
import app.util3.getAppComponent
import app.wallpaper.WallpaperActivity
import au.com.valrevan.view.InsetsAwareView
import intents.dialPhone
import javax.inject.Inject

class AndroidPayActivity : WallpaperActivity(), CardErrorView, InsetsAwareView {

    /**
     * lateinit and filled only by injectPresenter, so any use before that call throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mPresenter: AndroidPayPresenter

    /**
     * Each view is looked up once, on first access, so none of these may be read before
     * setContentView; a missing id or a view of another type makes the cast throw.
     */
    val cardNumberText: TextView by lazy { findViewById(ViewIds.cardNumberText) as TextView }
    val continueButton: Button by lazy { findViewById(ViewIds.continueButton) as Button }
    val cancelButton: Button by lazy { findViewById(ViewIds.cancelButton) as Button }
    val logoImage: ImageView by lazy { findViewById(ViewIds.logoImage) as ImageView }
    val titleText: TextView by lazy { findViewById(ViewIds.titleText) as TextView }
    val messageText: TextView by lazy { findViewById(ViewIds.messageText) as TextView }
    val actionText: TextView by lazy { findViewById(ViewIds.actionText) as TextView }
    val contentLayout: RelativeLayout by lazy { findViewById(ViewIds.contentLayout) as RelativeLayout }
    val overlayLayout: FrameLayout by lazy { findViewById(ViewIds.overlayLayout) as FrameLayout }
    val errorText: TextView by lazy { findViewById(ViewIds.errorText) as TextView }
    val resultView: View by lazy { findViewById<View>(ViewIds.resultView) }
    val progressBar: ProgressBar by lazy { findViewById(ViewIds.progressBar) as ProgressBar }
    val backgroundImage: ImageView by lazy { findViewById(ViewIds.backgroundImage) as ImageView }

    /**
     * The default back handling is not called, so the screen stays open unless the presenter
     * closes or changes it.
     */
    override fun onBackPressed() {
        mPresenter.onBackPressed()
    }

    override fun showDismissed() {
        super.restartApplication("login", null)
    }

    /**
     * Content is swapped only after the fade-out finishes; the logo, title and content layout then
     * fade in while the error text and action label pop in.
     */
    override fun showErrorDialog(title: String, error: String, customerSupportNumber: String) {
        fadeOutViews(object : AnimatorEndListener() {
            override fun onAnimationEnd(animator: Animator) {
                logoImage.setImageResource(TypeEightIds.errorIcon)
                titleText.text = title
                errorText.text = buildSupportMessage(error, customerSupportNumber)
                // Without this movement method, taps on the ContactNumberSpan would never reach
                // its onClick.
                errorText.movementMethod = LinkMovementMethod.getInstance()
                actionText.setText(ResourceIds.actionLabel)
                actionText.isEnabled = true
                actionText.setTextColor(ColorResolver.resolve(actionText.context, ColorRes.actionTextColor))
                messageText.visibility = View.GONE
                overlayLayout.visibility = View.GONE
                resultView.visibility = View.VISIBLE
                animateSuccessReveal(logoImage, titleText, contentLayout, errorText, actionText)
            }
        })
    }

    override fun hideError() {
        fadeOutViews(object : AnimatorEndListener() {
            override fun onAnimationEnd(animator: Animator) {
                contentLayout.visibility = View.GONE
                resultView.visibility = View.GONE
                errorText.visibility = View.GONE
                continueButton.visibility = View.GONE
                titleText.setText(ResourceIds.hiddenErrorTitle)
                messageText.text = getString(ResourceIds.hiddenErrorMessage, getString(ResourceIds.payServiceName))
                actionText.setText(ResourceIds.actionLabel)
                // A disabled view does not fire its click listener, so the close handler set in
                // onCreate stays inactive in this state.
                actionText.isEnabled = false
                actionText.setTextColor(ColorResolver.resolve(actionText.context, ColorRes.actionTextColor))
                animateSuccessReveal(logoImage, titleText, messageText, cancelButton, actionText)
            }
        })
    }

    override fun showCardNumber(cardNumber: String) {
        cardNumberText.text = cardNumber
    }

    /**
     * No fade-out comes first here; the title, message and content layout fade in while the
     * continue button and action label pop in.
     */
    override fun showRetry() {
        animateSuccessReveal(titleText, messageText, contentLayout, continueButton, actionText)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must run first because onAttach and the click listeners below dereference
        // mPresenter.
        injectPresenter()
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        // The content view must be set before setupTexts and before any view call the presenter
        // makes on attach, since the lazy lookups resolve against it.
        setContentView(DrawableIds.activityAndroidPay)
        mPresenter.onAttach(this@AndroidPayActivity)
        setupTexts()
        window.setBackgroundDrawable(resources.getDrawable(TypeEightIds.windowBackground))
        // SRC_IN keeps the spinner's shape and paints it white.
        progressBar.indeterminateDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        findViewById<View>(ViewIds.continueButton).setOnClickListener { mPresenter.startVerification() }
        findViewById<View>(ViewIds.actionText).setOnClickListener { mPresenter.onCloseClicked() }
        findViewById<View>(ViewIds.cancelButton).setOnClickListener { mPresenter.onCancelClicked() }
    }

    override fun onDestroy() {
        super<WallpaperActivity>.onDestroy()
        mPresenter.onDetach()
    }

    override fun showSuccess() {
        // The continue button is swapped for the spinner, which blocks a second tap while
        // verification runs.
        continueButton.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    override fun setBlurredBackgroundImage(bitmap: Bitmap, imageId: Int) {
        // imageId is not used; only the bitmap is shown.
        backgroundImage.setImageBitmap(bitmap)
    }

    override fun showOffline() {
        finish()
    }

    /**
     * Every fade shares the set's start and 300 ms duration, so the listener on the action label's
     * fade fires when the whole group ends. The views stay visible at alpha 0, and callers depend
     * on animateSuccessReveal to restore them.
     */
    private fun fadeOutViews(animatorListener: AnimatorEndListener) {
        val set = ArrayList<Animator>()
        set.add(ObjectAnimator.ofFloat(titleText, "alpha", 1f, 0f))
        set.add(ObjectAnimator.ofFloat(messageText, "alpha", 1f, 0f))
        set.add(ObjectAnimator.ofFloat(contentLayout, "alpha", 1f, 0f))
        set.add(ObjectAnimator.ofFloat(continueButton, "alpha", 1f, 0f))
        set.add(ObjectAnimator.ofFloat(progressBar, "alpha", 1f, 0f))
        val fadeText = ObjectAnimator.ofFloat(actionText, "alpha", 1f, 0f)
        set.add(fadeText)
        fadeText.addListener(animatorListener)
        val animators = AnimatorSet()
        animators.setDuration(300)
        animators.interpolator = DecelerateInterpolator()
        animators.playTogether(set)
        animators.start()
    }

    private fun injectPresenter() {
        // Builds the component from the app component and this module, then injects into this
        // activity, which fills mPresenter.
        AndroidPayComponent.builder()
        .appComponent(getAppComponent(this))
        .androidPayModule(AndroidPaySupportPresenterFactory())
        .build()
        .inject(this)
    }

    private fun setupTexts() {
        // Both strings take the pay service name as their format argument.
        titleText.text = getString(ResourceIds.initialTitle, getString(ResourceIds.payServiceName))
        messageText.text = getString(ResourceIds.initialMessage, getString(ResourceIds.payServiceName))
    }

    // Fades in the first three views, then pops the last two in one after the other.
    private fun animateSuccessReveal(view1: View, view2: View, view3: View, view4: View, view5: View) {
        view1.alpha = 0f
        view2.alpha = 0f
        view3.alpha = 0f
        view1.visibility = View.VISIBLE
        view2.visibility = View.VISIBLE
        view3.visibility = View.VISIBLE
        view1.scaleX = 1f
        view2.scaleX = 1f
        view3.scaleX = 1f
        view4.scaleX = 0f
        view4.scaleY = 0f
        view5.scaleX = 0f
        view5.scaleY = 0f
        // Full alpha is restored here because fadeOutViews leaves the action label at 0; without
        // this reset it would scale up while still invisible.
        view4.alpha = 1f
        view5.alpha = 1f
        view4.visibility = View.VISIBLE
        view5.visibility = View.VISIBLE

        val fadeInViews = ArrayList<Animator>()
        fadeInViews.add(ObjectAnimator.ofFloat(view1, "alpha", 0f, 1f))
        fadeInViews.add(ObjectAnimator.ofFloat(view2, "alpha", 0f, 1f))
        fadeInViews.add(ObjectAnimator.ofFloat(view3, "alpha", 0f, 1f))
        val animators = AnimatorSet()
        // The fade-in lasts 1000 ms, longer than the pops that run during it.
        animators.setDuration(1000)
        animators.interpolator = AccelerateDecelerateInterpolator()
        animators.playTogether(fadeInViews)
        animators.start()

        val tickAnimScaleX = ObjectAnimator.ofFloat(view4, "scaleX", 0f, 1f)
        val tickAnimScaleY = ObjectAnimator.ofFloat(view4, "scaleY", 0f, 1f)
        val checkAnimScaleX = ObjectAnimator.ofFloat(view5, "scaleX", 0f, 1f)
        val checkAnimScaleY = ObjectAnimator.ofFloat(view5, "scaleY", 0f, 1f)

        val set = AnimatorSet()
        set.duration = 300
        set.interpolator = AccelerateDecelerateInterpolator()
        // Timeline: after the 300 ms start delay the fourth view grows from 300 to 600 ms, then
        // the fifth from 600 to 900 ms, all within the fade-in from 0 to 1000 ms.
        set.play(tickAnimScaleX).with(tickAnimScaleY)
        set.play(tickAnimScaleY).before(checkAnimScaleX)
        set.play(checkAnimScaleX).with(checkAnimScaleY)
        set.startDelay = 300
        set.start()
    }

    // Moves the support number to the end of the message and makes it clickable.
    private fun buildSupportMessage(txt: String, customerSupportNumber: String): SpannableStringBuilder {
        val linkedMessage = SpannableStringBuilder()
        if (txt.contains(customerSupportNumber)) {
            // Every occurrence of the number is removed. For example, "Call 13 00 now" with number
            // "13 00" becomes "Call  now13 00", and only the trailing number is clickable.
            val message = txt.replace(customerSupportNumber, "")
            linkedMessage.append(SpannableString(message))
            val linkableNumber = SpannableString(customerSupportNumber)
            val contactNumberSpan = ContactNumberSpan(customerSupportNumber)
            linkableNumber.setSpan(contactNumberSpan, 0, customerSupportNumber.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            linkedMessage.append(linkableNumber)
        } else {
            // If the number does not appear in the text, the message is shown unchanged with no
            // link.
            linkedMessage.append(SpannableString(txt))
        }
        return linkedMessage
    }

    private fun callCustomerSupport(contactNumber: String) {
        dialPhone(contactNumber)
    }

    /**
     * Inner so that onClick can reach the activity's dialPhone call and updateDrawState can use
     * the activity as a Context.
     */
    inner class ContactNumberSpan(private val mContactNumber: String) : ClickableSpan() {

        override fun onClick(tv: View) {
            callCustomerSupport(mContactNumber)
        }

        override fun updateDrawState(ds: TextPaint) {
            // The link is drawn without an underline, in the resolved link colour rather than the
            // TextView's default link colour.
            ds.isUnderlineText = false
            ds.color = ColorResolver.resolve(this@AndroidPayActivity, ColorRes.linkColor)
        }
    }

    companion object
}
