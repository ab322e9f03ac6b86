/*
 * Describes a countdown timer view that renders progress and text, reports expiry, and emits
 * Boolean timer events as an RxJava Observable.
 */
package mfa.view

import au.com.valrevan.mvp.MvpView
import io.reactivex.Observable

interface TimerView : MvpView {

    fun updateTimer(progress: Float, durationTimerMs: Long)
    fun showTimerText(displayTime: String, progress: Float)
    fun hideTimer()
    fun timerEvents(): Observable<Boolean>
    fun onTimerExpired()

}
