package tracing

import android.os.SystemClock
import timber.log.Timber

/** Times one render of a list, from start to stop, and logs how long it took. */
object RenderTracer {
    private var startedAt = 0L

    fun start() {
        startedAt = SystemClock.elapsedRealtime()
    }

    fun stop() {
        if (startedAt == 0L) return
        Timber.tag("RenderTracer").d("render took %d ms", SystemClock.elapsedRealtime() - startedAt)
        startedAt = 0L
    }
}
