/*
 * Counts requests passing through method a and derives a busy/idle signal from that count. A
 * request start pushes true onto activeState. A finish sends the new count through a 500 ms delay,
 * and false is pushed only if the count is still zero when that delayed value arrives. Responses
 * are also logged by URL, or by URL and status code, when the stored preference allows.
 */
package app.api

import analytics2.Analytics
import android.content.Context
import app.core.TypedPreferences
import ax.B_2
import Gu.a_2
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import okhttp3.Request
import okhttp3.Response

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
    val activeStateStream : Observable<Boolean>

    init {
        requestLogger = ApiUrlTracker(context,appRepository)
        pendingCountSubject
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onCountChanged)
        activeStateStream =activeState.distinctUntilChanged()
    }

    // Reports the network as idle once the settled in-flight count is back to zero.
    private fun onCountChanged(inFlightCount: Int?) {
        // Example: two overlapping requests finish and emit 1 then 0. The delayed 1 meets a field
        // of 0 and is ignored, and the delayed 0 matches and sends false. A request started within
        // the 500 ms keeps the field above 0, so no false is sent.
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

    override fun a(chain: B_2.a_2): Response {
        val request: Request = chain.m()
        var response: Response
        incrementInFlight()

        try {
            response = chain.a(request)
            if(appRepository.getBoolean(KEY_API_COUNTS_ENABLED,true)){
                if (response.isSuccessful) {
                    requestLogger.logApiCall(request.url.toString())
                } else {
                    requestLogger.logApiError(request.url.toString(),response.code)
                }
            }
        }catch (exception : Exception){ throw exception }
        finally {
            // Runs even when an exception is thrown, so a failed request still lowers the count
            // and the idle signal can fire.
            decrementInFlight()
        }
        return response
    }

    companion object {
        private const val KEY_API_COUNTS_ENABLED = "key_api_counts_enabled"
    }
}
