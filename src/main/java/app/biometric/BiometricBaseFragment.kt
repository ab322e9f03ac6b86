/*
 * Shows a biometric opt-in screen whose use and skip buttons report one choice to the hosting
 * activity, which must implement BiometricListener. Subclasses supply injection through
 * injectDependencies, which runs at attach before the base attach logic and before the listener
 * cast. Both buttons share the handled flag, so only the first click of either one reaches the
 * listener until resetClickGuard clears it. The Lottie view looked up in onCreateView is
 * recoloured in onViewCreated and started on every onResume, so both steps rely on onCreateView
 * having assigned it.
 */
package app.biometric

import app.accessibility.text.setHeading
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk
import au.com.valrevan.lottie.model.LottieHelper
import au.com.valrevan.view.BaseFragment
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.A
import javax.inject.Inject
import mqui.customview.MqButton

abstract class BiometricBaseFragment : BaseFragment() {

    @Inject
    lateinit var lottieHelper: LottieHelper

    private var listener: BiometricListener? = null
    /**
     * Shared by both buttons: once either is clicked, the other is ignored as well.
     */
    private var handled = false

    /**
     * Assigned in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var lottieBiometric: LottieAnimationView

    abstract fun injectDependencies(context: Context)

    @LayoutRes
    protected open fun getLayoutResId(): Int =
        au.com.valrevan.mq.R.layout.mbo_fragment_biometric

    override fun onAttachToContext(context: Context) {
        // Injection comes first so that injected fields such as lottieHelper are set before the
        // base attach logic and the later view callbacks run.
        injectDependencies(context)
        super.onAttachToContext(context)

        // A host that does not implement BiometricListener fails at attach, with a message naming
        // the activity, and not later on a click.
        listener = try {
            activity as BiometricListener
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "$activity must implement ${BiometricListener::class.java.simpleName}"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(
            getLayoutResId(),
            container,
            false
        )

        // The login heading resource is resolved with the generic biometric heading string passed
        // as its extra argument.
        val mboHeading: String =
            getResourceString(
                au.com.valrevan.mq.R.string.mq_flow_biometric_login_heading,
                getResourceString(au.com.valrevan.mq.R.string.mq_flow_biometric_heading)
            )

        (view.findViewById<View>(au.com.valrevan.mq.R.id.text_heading) as TextView)
            .text = mboHeading

        // Tags the use button for analytics before its click listener is set.
        view.findViewById<View>(au.com.valrevan.mq.R.id.button_biometrics_button)
            .let {
                MeltaTecSdk.attachView(
                    BcCustomAttribute.bc_onboarding_biometric_use_button,
                    it
                )
            }

        // Guard against a second click reaching the listener
        view.findViewById<MqButton>(au.com.valrevan.mq.R.id.button_biometrics_button)
            .setOnClickListener {
                if (!handled) {
                    handled = true
                    listener?.onUseBiometric()
                }
            }

        view.findViewById<View>(au.com.valrevan.mq.R.id.button_biometrics_not_now)
            .let {
                MeltaTecSdk.attachView(
                    BcCustomAttribute.bc_onboarding_biometric_skip_button,
                    it
                )
            }

        // Uses the same flag as the use button, so a skip after a use (or the reverse) never
        // reaches the listener.
        view.findViewById<MqButton>(au.com.valrevan.mq.R.id.button_biometrics_not_now)
            .setOnClickListener {
                if (!handled) {
                    handled = true
                    listener?.onSkipBiometric()
                }
            }

        lottieBiometric =
            view.findViewById(au.com.valrevan.mq.R.id.lottie_biometric)

        view.findViewById<View>(au.com.valrevan.mq.R.id.text_title)
            .setHeading(true)

        return view
    }

    /**
     * Dropping the listener means a click that arrives after detach is a no-op through the safe
     * call.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Loops frames 22 to 129 without end, reversing direction at each end.
     */
    private fun playLottieAnimation() {
        lottieBiometric.repeatCount = LottieDrawable.INFINITE
        lottieBiometric.repeatMode = LottieDrawable.REVERSE
        lottieBiometric.setMinAndMaxFrame(22, 129)
        lottieBiometric.A()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The colour resource and the dark-mode boolean both come from resources, so the colours
        // follow the current theme.
        lottieHelper.updateColors(
            lottieBiometric,
            au.com.valrevan.mq.R.color.mbo_lottie_color,
            resources.getBoolean(au.com.valrevan.mq.R.bool.mq_dark_mode)
        )
    }

    /**
     * Runs on every resume, so the animation restarts each time the screen returns to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        playLottieAnimation()
    }

    /**
     * Until the host calls this, every button click after the first is ignored.
     */
    fun resetClickGuard() {
        handled = false
    }
}
