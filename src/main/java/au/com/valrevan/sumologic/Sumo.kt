/*
 * Process-wide singleton that stores app events in a repository and starts uploads of them through
 * WorkManager. init builds the repository and starts a reactive watch pipeline. Each batch that
 * passes the pipeline enqueues one upload request, while logEvent adds events to the same
 * repository that the pipeline observes. instance works only between init and kill, and kill stops
 * the watch so init may be called again.
 */
package au.com.valrevan.sumologic

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import au.com.valrevan.sumologic.di.Injection
import au.com.valrevan.sumologic.persistence.entity.AppEvent
import au.com.valrevan.sumologic.repository.SumoRepository
import au.com.valrevan.sumologic.worker.SumoUploadWorker
import fu.D
import fu.U
import fu.V
import fu.b0
import fu.k
import fu.m
import fu.t
import Ju.u_2
import java.util.concurrent.TimeUnit
import Xx.a_2

class Sumo private constructor(val context: Context, var debug: Boolean = false, sumoKey: String) {

    internal val sumoRepository: SumoRepository

    private var watchDisposable: io.reactivex.disposables.Disposable? = null

    init {
        val api = Injection.provideSumoApi(false)
        // Must be assigned before watchData, because the pipeline subscribes to this repository.
        this.sumoRepository = Injection.provideSumoRepository(context, api, sumoKey)
        watchData()
    }

    /**
     * The unique name is scoped by package name and uses REPLACE, so a new request takes the place
     * of one still pending instead of queuing beside it.
     */
    private fun triggerUpload() {
        val uploadWorkRequest = OneTimeWorkRequest.Builder(SumoUploadWorker::class.java).build()

        WorkManager
            .getInstance(context)
            .enqueueUniqueWork(
                TAG_SYNC_WORK + context.packageName,
                ExistingWorkPolicy.REPLACE,
                uploadWorkRequest)
    }

    private fun watchData() {
        // combineLatest waits for both sources, then re-emits the latest event list, capped at
        // LIMIT, on every 10-second tick; batches with no events are dropped before upload is
        // triggered.
        watchDisposable = io.reactivex.Flowable.combineLatest<Long, List<AppEvent>, DataToUpload>(
            io.reactivex.Flowable.interval(TIMER_SEND_DATA_SECONDS, TimeUnit.SECONDS),
            sumoRepository.watchEventsWithLimit(LIMIT).U(u_2.n()),
            { _, appEvents ->
                DataToUpload(appEvents)
            }
        )
            .b0(THROTTLE_TIME_SECONDS, TimeUnit.SECONDS)
            .k(DEBOUCE_TIME_SECONDS, TimeUnit.SECONDS)
            .t { it.events.isNotEmpty() }
            .m()
            .V(
                { triggerUpload() },
                { throwable ->
                    if (debug) {
                        // Errors are reported only when debug is set; otherwise they are ignored.
                        a_2.a.v(TAG).f(throwable, "onError while watching")
                    }
                }
            )
    }

    /**
     * The map's "task" value appears only in the debug message; the subscription result is not
     * kept.
     */
    fun logEvent(map: Map<String, String?>) {
        this.sumoRepository
            .logAppEvents(map)
            .D(
                {
                    if (debug) {
                        a_2.a.v(TAG).a("event added: ${map.get("task")}")
                    }
                },
                { throwable ->
                    if (debug) {
                        a_2.a.v(TAG).f(throwable, "logEvent failed with ${map.size}")
                    }
                }
            )
    }

    data class DataToUpload(val events: List<AppEvent>)

    companion object {

        private const val LIMIT = 20
        private const val TIMER_SEND_DATA_SECONDS = 10L
        private const val TAG_SYNC_WORK = "sumo_sync"
        private const val TAG = "Sumo"
        private const val THROTTLE_TIME_SECONDS = 5L
        private const val DEBOUCE_TIME_SECONDS = 1L

        /**
         * Volatile makes writes from init and kill visible to reads on other threads.
         */
        @Volatile
        private var sumoInstance: Sumo? = null

        val isCreated: Boolean
            get() = sumoInstance != null

        val instance: Sumo
            get() {
                val localInstance = sumoInstance

                // Throws before init and after kill.
                return localInstance ?: throw IllegalStateException("Call init first!")
            }

        fun init(context: Context, debug: Boolean, sumoKey: String): Sumo {
            // A second init fails until kill clears the instance.
            if (sumoInstance != null) throw UnsupportedOperationException(
                "Sumo is already initiated"
            )

            val sumo = Sumo(context, debug, sumoKey)
            sumoInstance = sumo

            return sumo
        }

        fun kill() {
            sumoInstance?.watchDisposable?.dispose()
            sumoInstance = null
        }
    }
}
