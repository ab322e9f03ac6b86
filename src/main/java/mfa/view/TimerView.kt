package mfa.view

import au.com.valrevan.mvp.MvpView
import fu.o_2

/**
 * Contract for showing, updating and hiding a timer, and reporting expiry.
 */
interface TimerView : MvpView {

    fun updateTimer(progress: Float, durationTimerMs: Long)
    fun showTimerText(displayTime: String, progress: Float)
    fun hideTimer()
    fun timerEvents(): o_2<Boolean>
    fun onTimerExpired()

}
