package app.api

import analytics2.Analytics
import android.content.Context
import app.core.TypedPreferences
import ax.B_2
import ax.G_2
import ax.I_2
import fu.o_2
import fu.x
import fu.B
import fu.Q0
import ax.g
import ax.l0
import ax.n
import Gu.a_2
import java.util.concurrent.TimeUnit

/**
 * Interceptor that counts requests in flight and publishes whether any are running through
 * activeStateStream.
 */
class ApiCallTracker(
        private val analytics: Analytics,
        private val context: Context,
        private val appRepository: TypedPreferences
) : B_2 {
    @Volatile
    private var inFlightCount = 0
    private val activeState = a_2.z1(false)
    private val pendingCountSubject = a_2.y1<Int>()
    private val requestLogger: ApiUrlTracker
    val activeStateStream : o_2<Boolean>

    init {
        requestLogger = ApiUrlTracker(context,appRepository)
        pendingCountSubject
                .x(500, TimeUnit.MILLISECONDS)
                .Q0(this::onCountChanged)
        activeStateStream =activeState.B()
    }

    // Reports the network as idle once the settled in-flight count is back to zero.
    private fun onCountChanged(inFlightCount: Int?) {
        // This reports idle only when the live counter and the emitted value are both zero, so a
        // request started after the emission keeps the state active.
        if (this.inFlightCount == 0 && inFlightCount != null) {
            if (this.inFlightCount == inFlightCount) {
                activeState.onNext(false)
            }
        }
    }

    @Synchronized
    private fun decrementInFlight() {
        --inFlightCount
        pendingCountSubject.onNext(inFlightCount)
    }

    @Synchronized
    private fun incrementInFlight() {
        ++inFlightCount
        activeState.onNext(true)
    }

    override fun a(chain: B_2.a_2): I_2 {
        val request: G_2 = chain.m()
        var response: I_2
        // The count is incremented before the try, so the finally block always has a matching
        // decrement, even when chain.a throws.
        incrementInFlight()

        try {
            response = chain.a(request)
            // API call logging stays on unless the preference has been explicitly set to false.
            if(appRepository.getBoolean(KEY_API_COUNTS_ENABLED,true)){
                if (response.l0()) {
                    requestLogger.logApiCall(request.n().toString())
                } else {
                    requestLogger.logApiError(request.n().toString(),response.g())
                }
            }
        }catch (exception : Exception){ throw exception }
        finally {
            decrementInFlight()
        }
        return response
    }

    companion object {
        private const val KEY_API_COUNTS_ENABLED = "key_api_counts_enabled"
    }
}
