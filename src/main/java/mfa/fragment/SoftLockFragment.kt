/*
 * Shows a soft-lock countdown as a one-shot Lottie animation plus a text label, driven by an
 * injected presenter through the TimerView methods. On attach, the start and end times are read
 * from arguments built by createArguments, rejected if zero, and passed to setSoftLockWindow. The
 * presenter is attached only between onResume and onPause. timerEvents emits true once the
 * animation composition has loaded, and updateTimer then stretches the rest of the animation over
 * the time left. On expiry the activity's SoftLockListener is asked to retry, and hideTimer
 * finishes the activity.
 */
package mfa.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.resources.LayoutIds
import app.resources.ViewIds
import auth.lockout.BiometricPresenterBase
import au.com.valrevan.view.BaseFragment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieOnCompositionLoadedListener
import com.airbnb.lottie.A
import com.airbnb.lottie.z
import Gu.a_2
import mfa.view.TimerView
import javax.inject.Inject
import io.reactivex.Observable

abstract class SoftLockFragment : BaseFragment(), TimerView, LottieOnCompositionLoadedListener {

    lateinit var txtTime: TextView
    lateinit var imgLottie: LottieAnimationView


    @Inject
    lateinit var presenter : BiometricPresenterBase
    private var softLockListener: SoftLockListener? = null


    abstract fun setSoftLockWindow(startTime : Long,endTime : Long)


    private val compositionLoaded= a_2.z1(false)

    override fun updateTimer(progress: Float, durationTimerMs: Long) {
        // At full progress the animation is left as is, because there is nothing left to play.
        if (progress == 1f)
            return
        imgLottie.run {
            z()
            // Scales playback so the whole clip would last durationTimerMs. For example, a 2000 ms
            // clip with a 10000 ms timer gives speed 0.2. At progress 0.5, the remaining 1000 ms
            // of clip then plays over 5000 ms, which is half the timer.
            val speed = (duration.toDouble() / durationTimerMs).toFloat()
            this.speed = speed
            setMinAndMaxProgress(progress, 1f)
            A()
        }
    }

    override fun onCompositionLoaded(composition: LottieComposition?) {
        // The listener is removed after the first load, so the true signal is sent only once.
        compositionLoaded.onNext(true)
        imgLottie.removeLottieOnCompositionLoadedListener(this)
    }

    override fun timerEvents(): Observable<Boolean> {
        return compositionLoaded
    }

    override fun hideTimer() {
        requireActivity().finish()
        activityLauncher.finishActivity(requireActivity())
    }

    override fun onTimerExpired() {
        softLockListener?.onRetryClicked()
    }

    companion object {
        fun createArguments(
            timeMsSoftLockStart: Long,
            timeMsSoftLockEnd: Long) = Bundle().apply {
            putLong("time_start", timeMsSoftLockStart)
            putLong("time_end", timeMsSoftLockEnd)
        }
    }

    override fun onAttachToContext(context: Context) {
        val timeStart = requireArguments().getLong("time_start")
        // Bundle.getLong returns 0 for a missing key, so a zero value here means the arguments did
        // not come from createArguments.
        if (timeStart == 0L) throw IllegalArgumentException("use getBundle")
        val timeEnd = requireArguments().getLong("time_end")
        if (timeEnd == 0L) throw IllegalArgumentException("use getBundle")

        setSoftLockWindow(timeStart,timeEnd)
        super.onAttachToContext(context)
        try {
            // The cast is wrapped to rethrow with a message naming the interface the activity must
            // implement.
            softLockListener = activity as SoftLockListener
        } catch (e: ClassCastException) {
            throw ClassCastException("Make sure your parent fragment/activity implements ${SoftLockListener::class.java.simpleName}")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.fragmentSoftLock, container, false)
        txtTime = view.findViewById(ViewIds.txtTime)
        imgLottie = view.findViewById(ViewIds.imgLottie)

        imgLottie.run {
            imageAssetsFolder = "assets/animation"
            setAnimation("animation/mfa/mfa_soft_lock.json")
            // Zero repeats means the clip plays once; updateTimer controls which part of it plays.
            repeatCount = 0
            addLottieOnCompositionLoadedListener(this@SoftLockFragment)
        }

        return view
    }

    override fun onDetach() {
        super.onDetach()
        // Dropped on detach so onTimerExpired does not call into an activity that is gone.
        softLockListener = null
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onAttach in onResume, so the presenter drives this view only while it is
        // resumed.
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
    }

    override fun showTimerText(displayTime: String, progress: Float) {
        // Only the text is updated here; progress is shown through updateTimer instead.
        txtTime.text = displayTime
    }
}
