package app.util3

import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Lets a burst of emissions settle: only the last of the values that arrive less than [delayMs]
 * apart is passed on, the same delay that [switchMapDelayed] waits.
 */
fun <T> Observable<T>.debounced(delayMs: Long = 100L): Observable<T> =
    debounce(delayMs, TimeUnit.MILLISECONDS)
