/*
 * Drives a lock countdown on a TimerView. Attaching starts a 100 ms tick, observed on the UI
 * scheduler, that recomputes the remaining time from the time provider against timeMsEnd, shows it
 * as text and progress, and signals expiry once. It also listens to the view's timer events and
 * refreshes progress each time they change to true. Errors in either stream are tracked and hide
 * the timer.
 */
package auth.lockout

import analytics2.Analytics
import app.util3.DateTimeUtils
import fu.u_2
import mfa.view.TimerView
import app.clock.TimeProvider
import java.util.concurrent.TimeUnit
import io.reactivex.Observable

class LockCountdownPresenter(
    private val uiScheduler: u_2,
    private val ioScheduler: u_2,
    private val analytics: Analytics,
    private val timeMsStart: Long,
    private val timeMsEnd: Long,
    private val kronosRepository: TimeProvider
) : BiometricPresenterBase() {

    /**
     * Reset by each startCountdown, so a fresh attach can report expiry again.
     */
    private var timerExpired = false

    override fun onAttach(view: TimerView) {
        super.onAttach(view)
        startCountdown()
        subscribeToProgressUpdates()
    }

    private fun subscribeToProgressUpdates() {
        view?.timerEvents()
            ?.distinctUntilChanged()
            ?.filter { started -> started }
            ?.observeOn(uiScheduler)
            ?.subscribe(this::updateProgress, this::onProgressError)
            ?.let(this::addToComposite)
    }

    private fun updateProgress(started: Boolean) {
        val timeMsDuration = (timeMsEnd - timeMsStart)
        val timeMsRemaining = timeMsEnd - kronosRepository.now()
        // Example: start 0, end 60000, now 15000 gives 45000 remaining, fraction 0.75, progress
        // 0.25. A zero duration yields NaN or infinity, which also falls back to 0.
        val fraction = (timeMsRemaining.toFloat() / timeMsDuration).takeIf { it in 0f..1f } ?: 0f
        view?.updateTimer(1 - fraction, timeMsDuration)
    }

    private fun onProgressError(throwable: Throwable) {
        analytics.trackThrowable(throwable)
        view?.hideTimer()
    }

    private fun startCountdown() {
        timerExpired = false
        Observable.interval(100L, TimeUnit.MILLISECONDS)
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe(this::updateCountdown, this::onCountdownError)
            .let(this::addToComposite)
    }

    private fun updateCountdown(tick: Long) {
        val timeMsDuration = (timeMsEnd - timeMsStart)
        val timeMsRemaining = timeMsEnd - kronosRepository.now()
        val fraction = (timeMsRemaining.toFloat() / timeMsDuration).takeIf { it in 0f..1f } ?: 0f

        val time = timeMsRemaining
        // Negative remaining time shows as zero; integer division truncates, so 1999 ms shows 1
        // second.
        val remainingSeconds = if (time < 0L) 0L else time / 1000
        val timeText = DateTimeUtils.formatCountdown(remainingSeconds)
        view?.showTimerText(
            displayTime = timeText,
            progress = 1 - fraction
        )
        // Fraction is 0 for any out-of-range value, so this fires at or after the end (or before
        // the start). The flag keeps it to once, rather than again on every later tick.
        if (fraction == 0f && !timerExpired) {
            timerExpired = true
            view?.onTimerExpired()
        }
    }

    private fun onCountdownError(error: Throwable) {
        analytics.trackThrowable(error)
        view?.hideTimer()
    }
}
