/*
 * Keeps a start and end time in milliseconds and builds a LockCountdownPresenter from them.
 */
package app.inject

import analytics2.Analytics
import auth.lockout.BiometricPresenterBase
import auth.lockout.LockCountdownPresenter
import fu.u_2
import app.clock.TimeProvider

class TimeWindowPresenterFactory(private val timeStartMs: Long, timEndMs: Long) {

    private val timeEndMs = timEndMs

    /**
     * Builds a new LockCountdownPresenter, typed as BiometricPresenterBase, on each call. The
     * stored start and end times follow the schedulers and analytics in its argument order.
     */
    fun createPresenter(uiScheduler: u_2,
                        ioScheduler: u_2,
                        analytics: Analytics,
                        kronosRepository: TimeProvider): BiometricPresenterBase {
        return LockCountdownPresenter(uiScheduler, ioScheduler, analytics, timeStartMs, timeEndMs, kronosRepository)
    }
}
