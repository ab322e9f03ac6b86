package app.pin

import app.theme.ColorRes
import app.accessibility.text.setHeading
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import app.biometric2.BiometricAuthenticator
import app.biometric2.BiometricAuthenticatorV2
import app.biometric2.BiometricCallbackV2
import app.biometric2.BiometricAuthenticatorCallbackV2
import app.crypto2.CryptographyManager
import app.login2.AbstractLoginPresenter
import app.observers.ColorResolver
import app.res.R
import app.util3.AnimatorEndListener
import app.util3.setVisibleOrInvisible
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.view.DialogBuilderFactory
import au.com.valrevan.view.styledtextview.AnimatedErrorTextView
import au.com.valrevan.widget.Keypad
import mqui.customview.MqStickyButton
import javax.inject.Inject

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Subclasses supply configureArguments; the activity that hosts this fragment must implement
 * PinEntryListener or attaching fails with a ClassCastException.
 */
abstract class PinEntryFragment: BaseFragment(), AnimatedErrorTextView.ErrorStateListener, PinEntryView {

    companion object {
        const val VISIBILITY_GONE = View.GONE
    }
    // region UI
    lateinit var bannerLayout: FrameLayout
    lateinit var backgroundLayout: LinearLayout
    lateinit var logoImage: ImageView
    lateinit var disclaimerText: TextView
    lateinit var errorBannerText: TextView
    lateinit var keypad: Keypad
    lateinit var mProgressBar: ProgressBar
    lateinit var pinLayout: LinearLayout
    lateinit var resetPinContent: View
    lateinit var successImage: ImageView
    lateinit var subTitleText: TextView
    lateinit var titleText: TextView
    lateinit var resetAppText: TextView
    lateinit var forgottenPinText: TextView
    lateinit var errorText: AnimatedErrorTextView

    lateinit var closeButton: ImageView

    // Pin indicators
    lateinit var pin1: View
    lateinit var pin2: View
    lateinit var pin3: View
    lateinit var pin4: View
    lateinit var pin5: View
    lateinit var pin6: View
    // endregion

    val isBiometricEnabled by lazy { isDisplayLoginWithMac() }

    /**
     * Holds one string per key press, in order. Capacity 6 matches the largest pin size that
     * onCreate accepts.
     */
    private val enteredPin = ArrayList<String>(6)
    var logoResId: Int? = null
    /**
     * Set when a pin is submitted or a login succeeds. While it is set, key and delete presses are
     * ignored until showPinEntry clears it.
     */
    protected var inputLocked = false
    private var softLock = false
    private var pinSize = 0
    private var shouldShowBiometric = true
    private var listener: PinEntryListener? = null
    private var animatePinEnter = false

    @Inject
    lateinit var presenter: AbstractLoginPresenter
    private var biometricHelper: BiometricAuthenticator? = null
    private var deviceHelper: BiometricAuthenticatorV2? = null
    private var dialog: Dialog? = null
    private var errorBannerMessage: String = ""
    @Inject
    lateinit var cryptographyManager: CryptographyManager

    abstract fun configureArguments(isLogin : Boolean, useBiometricAuthV2 : Boolean, showAnimation : Boolean, displayTitle : String, displaySubtitle : String)

    //region Bundle Arguments
    private fun isDisplayLoginWithMac(): Boolean {
        // requireArguments throws if the fragment has no arguments. Because the value is lazy, the
        // lookup happens on first access, not at construction.
        return requireArguments().getBoolean("display_login_with_mac")
    }
    //endregion

    /**
    Builds a String from [enteredPin]. This is required because the [pinSize] could be less than the max value which is 6
    This will only concatenate elements in [enteredPin] safely knowing that this [ArrayList] will only contain 4 to 6 populated Strings
     */
    private fun buildPin(): String {
        // Needs at least 4 entries or indexing throws. At submit the list holds exactly pinSize
        // entries. For example, pinSize 5 with keys "1","2","3","4","5" gives "12345".
        val stringBuilder = StringBuffer()
        stringBuilder.append(enteredPin[0])
        stringBuilder.append(enteredPin[1])
        stringBuilder.append(enteredPin[2])
        stringBuilder.append(enteredPin[3])
        if (enteredPin.size > 4) { // This means that a 5th element exists
            stringBuilder.append(enteredPin[4])
        }
        if (enteredPin.size > 5) { // This means that a 6th element exists
            stringBuilder.append(enteredPin[5])
        }
        return stringBuilder.toString()
    }

    /**
     * Animates the progressBar out and the pinDisplay reveal
     * These will be called at the same time so there is a crossover animation
     */
    private fun animatePinReveal(animate: Boolean) {
        // isShown is true only when the progress bar and all its ancestors are visible. The
        // cross-fade therefore runs only when moving from the loading state back to the pin.
        if (mProgressBar.isShown) {
            // A duration of 0 still ends the animation and runs the end listener, so the views
            // jump straight to their final state.
            val animationDuration = if (animate) 200L else 0L

            pinLayout.apply {
                alpha = 0f
                scaleX = 0f
                scaleY = 0f
                visibility = View.VISIBLE
            }.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(animationDuration)
                .setListener(object : AnimatorEndListener() {
                    override fun onAnimationEnd(animator: Animator) {
                        pinLayout.visibility = View.VISIBLE
                    }
                })

            mProgressBar.apply {
                alpha = 1f
                scaleX = 1f
                scaleY = 1f
                visibility = View.VISIBLE
            }.animate()
                .alpha(0f)
                .scaleX(0f)
                .scaleY(0f)
                .setDuration(animationDuration)
                .setListener(object : AnimatorEndListener() {
                    override fun onAnimationEnd(animator: Animator) {
                        mProgressBar.visibility = View.INVISIBLE
                    }
                })
        }
    }

    /**
    Navigates back when the close button is clicked
     */
    private fun navigateBack(view: View) {
        requireActivity().onBackPressed()
    }

    /*region Calls to UI*/

    /**
    Displays an error and vibrates the device
    @param error - The error that will be displayed near the bottom
     */
    private fun showError(error: String) {
        errorText.text = error

        val vibrator: Vibrator
        // Passed as the one-shot duration in milliseconds.
        val vibratorPriority = 5L
        // VibratorManager exists only from API 31. Older releases get the vibrator directly from
        // VIBRATOR_SERVICE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = requireContext().getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibrator = vibratorManager.defaultVibrator
        } else {
            vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
        vibrator.vibrate(VibrationEffect.createOneShot(vibratorPriority, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    /**
    Displays the title
    @param title - The text displayed at the top
     */
    private fun showTitle(title: String?) {
        titleText.text = title
    }

    /**
    Displays the subtitle.
    @param subtitle - The text displayed below the title
     */
    private fun showSubtitle(subTitle: String) {
        subTitleText.visibility = View.VISIBLE
        subTitleText.text = subTitle
    }

    /**
    Starts the device check when biometrics can be used and the screen is not soft locked
     */
    override fun showSessionExpired() {
        if (shouldUseBiometric() && !softLock) {
            startDeviceCheck()
        }
    }

    /**
     * Displays the disclaimer if allowed by the arguments, otherwise hides it
     */
    override fun showDisclaimer(disclaimer: String) {
        // A missing argument means the disclaimer is shown. The key must match exactly, including
        // the space.
        if (requireArguments().getBoolean("show disclaimer", true)) {
            disclaimerText.text = disclaimer
            disclaimerText.setVisibleOrInvisible(true)
        } else {
            showKeypad()
        }
    }

    /**
     * Hides the disclaimer
     */
    override fun showKeypad() {
        disclaimerText.setVisibleOrInvisible(false)
    }

    /**
     * Starts biometric authentication for a migration when biometrics can be used and the screen is not soft locked
     */
    override fun showMigration(isOneTimeMigration: Boolean) {
        if (shouldUseBiometric() && !softLock) {
            notifyMigration(isOneTimeMigration)
        }
    }

    override fun onLoginSuccess() {
        // The guard makes the success path run once until showPinEntry unlocks input again.
        if (!inputLocked) {
            inputLocked = true
            animateResetPinIn(true)
            listener?.onBiometricValidated()
        }
    }

    /*endregion*/

    /*region Relay Events from UI*/


    /**
    Notifies the listener that the primary button was clicked.
     */
    private fun notifyPrimaryButton(view: View) {
        listener?.onPrimaryAction()
    }


    /**
     * Passes the entered pin up to the listener.
     * @param pin - a String representing the entered pin ready to be passed up for validation or saving
     */
    open fun relayPin(pin: String) {
        listener?.onPinEntered(pin)
    }
    /**
     * Notifies the listener that reset app was clicked
     */
    private fun notifyResetApp(view: View) {
        listener?.onResetAppRequested()
    }
    /**
    Notifies the listener that forgotten PIN was clicked.
     */
    private fun notifyForgottenPin(view: View) {
        listener?.onResetAppRequested()
    }

    /**
     * Starts biometric authentication, optionally as a one-time migration
     */
    private fun notifyMigration(isOneTimeMigration:Boolean) {
        biometricHelper?.authenticate(isOneTimeMigration)
    }
    /**
     * Starts the device authentication
     */
    private fun startDeviceCheck() {
        deviceHelper?.authenticate()
    }
    /*endregion*/

    /*region Logic*/
    /**
     * Sets the background resource of the background layout.
     */
    private fun setBackgroundColor(color: Int) {
        backgroundLayout.setBackgroundResource(color)
    }

    /**
     * While soft locked, shows the error banner message (if any) and disables the keypad.
     */
    private fun refreshErrorBanner() {
        // Soft lock disables the keypad even when there is no banner message. With a message, the
        // inline error is replaced by the banner and any entered digits are discarded.
        if (softLock) {
            if (errorBannerMessage.isNotBlank()) {
                clearError()
                errorText.setVisibleOrInvisible(false)

                errorBannerText.text = errorBannerMessage
                errorBannerText.setVisibleOrInvisible(true)
                updatePinIndicators()
            } else {
                errorBannerText.setVisibleOrInvisible(false)
            }

            keypad.disableKeys()
        } else {
            errorBannerText.setVisibleOrInvisible(false)
            keypad.enableKeys()
        }
    }

    private fun isBiometricAvailable() = presenter.canUseBiometric()

    private fun shouldUseBiometric(): Boolean = isBiometricAvailable() && shouldShowBiometric

    /**
     * 0 out pin indicators
     * update visibility of pin indicators
     */
    private fun updatePinIndicators() {
        // Clearing the digits and disabling every indicator together keeps the number of enabled
        // indicators equal to the size of enteredPin, which onKey and onDeleteClicked rely on.
        enteredPin.clear()

        // Indicators past pinSize are hidden, so a pin of size 4 shows four circles.
        pin1.setVisibleOrInvisible(pinSize >= 1)
        pin1.isEnabled = false

        pin2.setVisibleOrInvisible(pinSize >= 2)
        pin2.isEnabled = false

        pin3.setVisibleOrInvisible(pinSize >= 3)
        pin3.isEnabled = false

        pin4.setVisibleOrInvisible(pinSize >= 4)
        pin4.isEnabled = false

        pin5.setVisibleOrInvisible(pinSize >= 5)
        pin5.isEnabled = false

        pin6.setVisibleOrInvisible(pinSize >= 6)
        pin6.isEnabled = false
    }

    fun animateSuccessImage()
    {
        mProgressBar.animate().alpha(0f).setDuration(200L).scaleX(0f).scaleY(0f).setListener(object : AnimatorEndListener() {
            override fun onAnimationEnd(animator: Animator) {
                mProgressBar.visibility = View.INVISIBLE
            }
        })

        successImage.scaleX = 0f
        successImage.scaleY = 0f
        successImage.alpha = 0f
        successImage.visibility = View.VISIBLE
        successImage.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(200L).setListener(object : AnimatorEndListener() {
            override fun onAnimationEnd(animator: Animator) {
                (activity as? BaseActivity)?.mainHandler?.postDelayed({ listener?.onDialogRequested()  }, 200L)
            }
        })
    }

    /**
     * Shows the pin entry with a title and displays an error.
     * @param title - String to be displayed at the top
     * @param error - String to be displayed when an error needs to show
     */
    fun showTitleAndError(title: String, error: String, showAnimationOnPinEnter : Boolean) {
        showPinEntry(title, showAnimationOnPinEnter)
        showError(error)
    }

    override fun onAuthError(error: BiometricAuthenticatorCallbackV2.BiometricError) {
    }

    override fun onAuthCancelled() {
        // Repeated cancels while the prompt is already showing do not stack a second dialog.
        if (dialog != null && dialog!!.isShowing) {
            return
        }

        val dialogBuilder = DialogBuilderFactory.createDialogBuilder(requireActivity())
            .setTitle(R.string.biometric_login_set_up_alert_title)
            .setMessage(R.string.biometric_login_set_up_alert_msg)
            .setCancelable(false)
            .setPositiveButton(getString(R.string.yes),
                DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
                    presenter.observeAccount()
                })
            .setNegativeButton(getString(R.string.no),
                DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
                    presenter.observeAccountError()
                })

        dialog = dialogBuilder.create()
        dialog?.show()
    }


    /**
     * Resets the pin entry with the given title and reveals the pin indicators
     */
    override fun showPinEntry(title: String?, showAnimationOnPinEnter : Boolean) {
        // Stored so that submitPin later decides whether to show the progress bar.
        animatePinEnter = showAnimationOnPinEnter
        // Set Logo
        logoImage.setVisibleOrInvisible(logoResId != null)
        logoResId?.let { logoImage.setImageResource(it) }
        showTitle(title)
        updatePinIndicators()
        animatePinReveal(animatePinEnter)
        // Input is unlocked only after the indicators and digits are reset. refreshErrorBanner
        // then runs last, so a soft lock disables the keypad again.
        inputLocked = false
        refreshErrorBanner()
    }

    /**
     * Hides the pin indicators and shows the progress bar
     */
    protected fun animateResetPinIn(animate: Boolean) {
        val animationDuration = if (animate) 200L else 0L

        // Runs only when the progress bar is not already visible, so repeated calls do not restart
        // the transition.
        if (!mProgressBar.isShown) {
            pinLayout.apply {
                alpha = 1f
                scaleX = 1f
                scaleY = 1f
                visibility = View.VISIBLE
            }.animate().scaleX(0f).scaleY(0f).setDuration(animationDuration).setListener(object : AnimatorEndListener() {
                override fun onAnimationEnd(animator: Animator) {
                    pinLayout.visibility = View.INVISIBLE
                }
            })

            mProgressBar.apply {
                scaleX = 0f
                scaleY = 0f
                alpha = 0f
                visibility = View.VISIBLE
            }.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(animationDuration).setListener(null)
        }
    }

    /**
     * Shows or hides the content explaining Forgotten PIN
     */
    fun setResetContentVisible(visible: Boolean) {
        resetPinContent.visibility = if (visible) View.VISIBLE else VISIBILITY_GONE
    }

    /*endregion*/

    /**
     * Hides the error text
     */
    fun clearError() {
        errorText.hide()
    }

    /**
     * Updates pin circles view states when the error visibility changes.
     * When the error is visible the pin circles are selected and shaken.
     */
    override fun onErrorStateChanged(errorVisibility: Int) {
        // Caution: All pincircle views needs to be updated with the error state.
        pin1.isSelected = errorVisibility == View.VISIBLE
        pin2.isSelected = errorVisibility == View.VISIBLE
        pin3.isSelected = errorVisibility == View.VISIBLE
        pin4.isSelected = errorVisibility == View.VISIBLE
        pin5.isSelected = errorVisibility == View.VISIBLE
        pin6.isSelected = errorVisibility == View.VISIBLE

        if (errorVisibility == View.VISIBLE) { // Start shake animation to alert user an invalid pin has been entered.
            pinLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake))
        }
    }

    /************** Lifecycle Functions *************/

    /**
     * Passes the arguments to [configureArguments] and attaches the activity as the [PinEntryListener]
     */
    override fun onAttachToContext(context: Context) {

        val displayLoginWithMac = requireArguments().getBoolean("display_login_with_mac")
        val useBiometricAuthV2 = requireArguments().getBoolean("use_biometric_auth_v2", false)
        val showAnimationOnPinEnter = requireArguments().getBoolean("show_animation")
        val displayTitle = requireArguments().getString("display_title","")
        val displaySubtitle = requireArguments().getString("display_subtitle","")

        // configureArguments runs before super.onAttachToContext.
        configureArguments(displayLoginWithMac,useBiometricAuthV2,showAnimationOnPinEnter, displayTitle, displaySubtitle)
        super.onAttachToContext(context)

        try {
            listener = requireActivity() as PinEntryListener
        } catch (error: ClassCastException) {
            // Rethrown with the activity's class name so the failing host can be identified.
            throw ClassCastException(
                requireActivity().javaClass.simpleName +
                    " must implement OnPinFragmentInteractionListener"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Masking is turned on here and turned off in onDestroy, covering the whole fragment
        // lifetime.
        MeltaTecSdk.setMasking(true)

        // Defaults to 4. Any value outside 4..6 throws below, before any view is built.
        val pinSize = requireArguments().getInt("pin_size", 4)
        this.pinSize = pinSize

        if (pinSize < 4 || pinSize > 6) {
            throw IllegalStateException("Size supported between 4 and 6")
        }

        softLock = requireArguments().getBoolean("soft_lock", false)

        val logoResourceId = requireArguments().getInt("display_logo", 0)

        // A resource id of 0 means no logo. null hides logoImage in showPinEntry.
        logoResId = if (logoResourceId != 0) logoResourceId else null

        // shouldShowBiometric is assigned only after this check, so it still holds its initial
        // true here. The helpers are created purely on the presenter's answer, and presenter must
        // already be injected.
        if (shouldUseBiometric()) {
            MeltaTecSdk.setContext(Screen.m_login_thumb_entry)
            biometricHelper = BiometricAuthenticator(this, cryptographyManager)
            deviceHelper = BiometricAuthenticatorV2(this)
        }
        shouldShowBiometric  = requireArguments().getBoolean("should_show_biometric_login", true)
    }

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragmentView = layoutInflater.inflate(R.layout.fragment_entry_password, container, false)

        closeButton = fragmentView.findViewById(R.id.btn_back)

        forgottenPinText = fragmentView.findViewById(R.id.text_forgotten_pin)
        resetAppText = fragmentView.findViewById(R.id.text_reset_app)
        titleText = fragmentView.findViewById(R.id.title_text)
        subTitleText = fragmentView.findViewById(R.id.subtitle_text)

        pin1 = fragmentView.findViewById(R.id.pin_circle_1)
        pin2 = fragmentView.findViewById(R.id.pin_circle_2)
        pin3 = fragmentView.findViewById(R.id.pin_circle_3)
        pin4 = fragmentView.findViewById(R.id.pin_circle_4)
        pin5 = fragmentView.findViewById(R.id.pin_circle_5)
        pin6 = fragmentView.findViewById(R.id.pin_circle_6)

        keypad = fragmentView.findViewById(R.id.keypad_digits)
        pinLayout = fragmentView.findViewById(R.id.layout_pin)
        mProgressBar = fragmentView.findViewById(R.id.progressbar_login)
        successImage = fragmentView.findViewById(R.id.img_success)

        errorText = fragmentView.findViewById(R.id.error_view)
        errorBannerText = fragmentView.findViewById(R.id.error_banner_text)
        logoImage = fragmentView.findViewById(R.id.img_logo)
        bannerLayout = fragmentView.findViewById(R.id.view_banner_container)
        disclaimerText = fragmentView.findViewById(R.id.disclaimer_text)
        backgroundLayout = fragmentView.findViewById(R.id.pin_entry_fragment)
        resetPinContent = fragmentView.findViewById(R.id.overlay_forgotpin)

        // Register the buttons with the analytics SDK
        MeltaTecSdk.attachView(BcCustomAttribute.bc_login_pin_entry_reset_app_button, resetAppText)
        // The argument defaults to false, so the forgotten-pin button is registered only when the
        // argument is set.
        if (requireArguments().getBoolean("is_to_add_profile", false)) {
            MeltaTecSdk.attachView(BcCustomAttribute.bc_enter_pin_to_add_profile_forgotten_pin_button, forgottenPinText)
        }


        errorText.setOnErrorStateChanged(this)

        // A null or empty subtitle leaves subTitleText in its layout state.
        val displaySubtitle = presenter.displaySubtitle
        if (displaySubtitle?.isNotEmpty()==true) {
            showSubtitle(displaySubtitle)
        }

        forgottenPinText.setOnClickListener { onForgottenPinClick(it) }

        resetPinContent.findViewById<MqStickyButton>(R.id.btnContinue).setOnPrimaryButtonClickListener(::onPrimaryButtonClick)
        resetPinContent.findViewById<MqStickyButton>(R.id.btnContinue).setOnSecondaryButtonClickListener(::onSecondaryButtonClick)
        resetPinContent.findViewById<View>(R.id.txt_title).setHeading(true)

        resetAppText.setOnClickListener { onResetAppClick(it) }

        forgottenPinText.visibility = if (presenter.isLogin) View.VISIBLE else View.GONE

        resetAppText.visibility = if (requireArguments().getBoolean("hide reset app", false)) View.INVISIBLE else View.VISIBLE

        keypad.setOnClickListener(this@PinEntryFragment)

        // Close button
        val isVisible = requireArguments().getBoolean("show close button", false)
        closeButton.setVisibleOrInvisible(isVisible)
        closeButton.setOnClickListener(::onCloseClick)
        // 0 means no banner. Otherwise the value is a layout resource inflated into the banner
        // container.
        val displayBanner = requireArguments().getInt("display_banner", 0)
        if (displayBanner!=0) {
            bannerLayout.addView(
                layoutInflater.inflate(
                    displayBanner,
                    bannerLayout,
                    false
                )
            )
        }
        val displayBackground = requireArguments().getInt("view_background")
        // A missing argument gives 0, which removes the background.
        setBackgroundColor(displayBackground)
        val disclaimerBackground = requireArguments().getInt("disclaimer_background")
        disclaimerText.setBackgroundResource(disclaimerBackground)
        // A disclaimer with no background is centred and uses the error text colour. One with a
        // background is left-aligned and uses the warning colour.
        disclaimerText.gravity = if (disclaimerBackground == 0) Gravity.CENTER else Gravity.LEFT
        val disclaimerTextColor = if (disclaimerBackground == 0)
            ColorResolver.getColor(disclaimerText.context, ColorRes.banner_error_text)
        else
            ColorResolver.getColor(disclaimerText.context, ColorRes.banner_warning_text)
        disclaimerText.setTextColor(disclaimerTextColor)

        titleText.setHeading(true)

        // Called last because it touches the logo, title, indicators, progress bar, keypad and
        // banner, which must all be bound above.
        showPinEntry(
            presenter.displayTitle,
            presenter.showAnimation
        )

        return fragmentView
    }

    private fun onCloseClick(view: View) {
        navigateBack(view)
    }

    override fun onDestroy() {
        super.onDestroy()
        MeltaTecSdk.setMasking(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the keypad and error view callbacks so they cannot call into this fragment
        // after its view is destroyed.
        keypad.clearListener()
        errorText.setOnErrorStateChanged(null)
    }

    override fun onDetach() {
        super.onDetach()
        // After this, every listener?.call in this class does nothing.
        listener = null
    }

    override fun onPause() {
        super.onPause()
        // Cancels any running prompt so it does not outlive the paused screen.
        if (shouldUseBiometric()) {
            biometricHelper?.cancelAuthentication()
            deviceHelper?.cancelAuthentication()
        }

        // Paired with presenter.onAttach in onResume, so the presenter holds this view only while
        // resumed.
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // A dialog still showing on resume is dismissed and dropped, so the next cancel builds a
        // fresh one.
        if (this.dialog!=null && dialog!!.isShowing()) {
            dialog!!.dismiss()
            dialog = null
        }
        presenter.onAttach(this)
    }

    /* UI Event Handlers */
    /*region Key Events*/
    /**
    Handles flow between editing the first 4 digits of the pin, then optionally the 5th then optionally the 6th
    @param key - a String representing the entered key either 1, 2, 3, 4, 5, 6, 7, 8, 9 or 0
     */
    override fun onKey(key: String) {
        // An empty key string is ignored without touching the indicators.
        if (!inputLocked && key!="") {
            clearError()
            // The digit is added before the indicator is enabled. After the pinSize-th key, the
            // list holds exactly pinSize entries when submitPin reads it.
            enteredPin.add(key)
            when {
                // Enables the first indicator still off, in order 1 to 6. Once pinSize is reached,
                // submitPin locks input, so later keys never get here.
                !pin1.isEnabled -> pin1.isEnabled = true
                !pin2.isEnabled -> pin2.isEnabled = true
                !pin3.isEnabled -> pin3.isEnabled = true
                !pin4.isEnabled -> {
                    pin4.isEnabled = true
                    if (pinSize == 4) { // If the pin size is 4, we do not require the user to move onto the optional 5th and 6th digit
                        submitPin()
                    }
                }
                // The pinSize checks keep indicators 5 and 6 unused for shorter pins.
                pinSize >= 5 && !pin5.isEnabled -> {
                    pin5.isEnabled = true
                    if (pinSize == 5) {
                        submitPin()
                    }
                }
                pinSize >= 6 && !pin6.isEnabled -> {
                    pin6.isEnabled = true
                    if (pinSize == 6) {
                        submitPin()
                    }
                }
            }
        }
    }

    /**
    Not used
     */
    override fun onExtraClicked() {
    }

    /**
    Removes the last entered digit and updates the pin indicators
    If there is nothing pressed then nothing should happen
     */
    override fun onDeleteClicked() {
        if (!inputLocked && enteredPin.isNotEmpty()) {

            clearError()
            // Indicators are enabled strictly in order, so disabling the highest enabled one
            // removes the indicator for the digit just dropped.
            enteredPin.removeAt(enteredPin.size - 1)

            when {
                pin6.isEnabled -> pin6.isEnabled = false
                pin5.isEnabled -> pin5.isEnabled = false
                pin4.isEnabled -> pin4.isEnabled = false
                pin3.isEnabled -> pin3.isEnabled = false
                pin2.isEnabled -> pin2.isEnabled = false
                pin1.isEnabled -> pin1.isEnabled = false
            }
        }
    }
    /*endregion*/

    override fun onAuthSucceeded() {
        onAuthSucceeded2()
    }

    override fun onAuthSucceeded2() {
        presenter.onLoginClicked()
    }

    private fun onPrimaryButtonClick(view: View) {
        notifyPrimaryButton(view)
    }

    private fun onSecondaryButtonClick(view: View){
        setResetContentVisible(false)
    }

    private fun onResetAppClick(view: View) {
        notifyResetApp(view)
    }

    private fun onForgottenPinClick(view: View) {
        notifyForgottenPin(view)
    }

    private fun submitPin()
    {
        // Locked before relaying, so keys pressed while the pin is being handled are ignored until
        // showPinEntry runs again.
        inputLocked = true
        val animate = animatePinEnter

        if (animate) {
            // The progress bar is shown before the pin is passed on. Without animation, the pin
            // layout stays as it is.
            animateResetPinIn(animate)
            relayPin(buildPin())


        } else {
            relayPin(buildPin())
        }
    }
    interface PinEntryListener {
        fun onPinEntered(pin: String, isResumingSession : Boolean = false)
        fun onResetAppRequested()
        fun onCancelRequested()
        fun onBiometricValidated(isResumingSession : Boolean = false)
        fun onDialogRequested() {}
        fun onPrimaryAction() {}
    }

    protected fun getListener() : PinEntryListener? = listener
}
