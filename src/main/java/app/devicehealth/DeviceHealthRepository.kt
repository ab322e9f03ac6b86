/*
 * Polls connectivity and clock sync every second on the time scheduler, smooths connectivity over
 * a sliding window of five polls and merges both into one DeviceHealth stream. The merged stream
 * retries after a one-second delay on any error, drops repeated values and is shared among
 * subscribers. Notification status is a separate one-shot Single read on the io scheduler.
 */
package app.devicehealth

import app.clock.TimeProvider
import app.logging.Logger2
import app.rx.justSingle as toSingle
import au.com.valrevan.device.health.model.DeviceHealth
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit

class DeviceHealthRepository(
    private val networkConnectionRepository: ConnectivityChecker,
    private val notificationSettingsRepository: NotificationSettings,
    private val kronosRepository: TimeProvider,
    timeScheduler: Scheduler,
    private val ioScheduler: Scheduler
) : DeviceHealthSource {


    // Reports a connection while any of the last five checks found one
    private val internetConnectionObservable: Observable<Boolean> =
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS, timeScheduler)
            .map {
                // The interval tick value is ignored; each tick simply triggers a fresh check.
                isNetworkConnected(it)
            }.deferHealthCollection()
            .map { it.containsTrue() }


    /**
     * Clock sync is passed through raw each second, with no smoothing window unlike connectivity.
     */
    private val timeSyncCheckObservable: Observable<Boolean> =
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS, timeScheduler)
            .map {
                isClockSynced(it)
            }

    /**
     * combineLatest emits only once both streams have produced a value; replay(1).refCount() runs
     * a single polling chain for all subscribers, gives late subscribers the latest health and
     * stops polling when the last one unsubscribes.
     */
    private val healthObservable: Observable<DeviceHealth> =
        Observable.combineLatest(
            internetConnectionObservable,
            timeSyncCheckObservable,
            DeviceHealthCombiner(),
        ).retryHealthWithDelay(timeScheduler)
            .distinctUntilChanged()
            .replay(1)
            .refCount()

    override val deviceHealth: Observable<DeviceHealth>
        get() = healthObservable

    /**
     * Single.defer postpones the settings read until subscription, so each subscriber sees the
     * current value.
     */
    override val notificationStatus: Single<Boolean>
        get() = Single.defer {
            notificationSingle()
        }.subscribeOn(ioScheduler)

    private fun isNetworkConnected(tick: Long) = networkConnectionRepository.isConnected()

    private fun isClockSynced(tick: Long) = kronosRepository.isTimeSynced()
    private fun notificationSingle(): Single<Boolean> {
        return notificationSettingsRepository.isNotificationsEnabled().toSingle()
    }

    /**
     * defer calls collectLastFive per subscription, so each subscriber and each retry gets its own
     * new buffer instead of sharing one mutable list.
     */
    private fun Observable<Boolean>.deferHealthCollection() =
        Observable.defer {
            this.collectLastFive()
        }

    private fun Observable<Boolean>.collectLastFive(): Observable<MutableList<Boolean>> {
        val list = mutableListOf<Boolean>()
        // scan emits the empty seed first, so connectivity starts as false, then re-emits the same
        // list instance after every append.
        return scan(list) { t1, t2 ->
            t1.appendBounded(t2)
        }
    }

    private fun MutableList<Boolean>.appendBounded(item: Boolean): MutableList<Boolean> {
        val bound = 5
        // Example: buffer [T,F,F,F,F] receiving another false drops the T, leaving five falses, so
        // the status flips to disconnected on the fifth failed poll after the last success.
        while(size >= bound) {
            removeAt(0)
        }
        add(item)
        return this
    }

    private fun List<Boolean>.containsTrue() = any { it }

    private fun Observable<DeviceHealth>.retryHealthWithDelay(
        scheduler: Scheduler
    ): Observable<DeviceHealth> {
        // Every error is logged and, after RETRY_DELAY_MS, resubscribes the whole combined chain
        // without limit, restarting both polls with an empty connectivity buffer.
        return retryWhen { errors ->
            errors.flatMap { e -> e.retryAfterDelay(scheduler) }
        }
    }

    private fun Throwable.retryAfterDelay(scheduler: Scheduler): Observable<Long> {
        Logger2.logError(this)
        return Observable.timer(
            RETRY_DELAY_MS,
            TimeUnit.MILLISECONDS,
            scheduler
        )
    }

    companion object {
        private const val RETRY_DELAY_MS = 1000L
    }

    /**
     * Arguments arrive in combineLatest order (connectivity, then clock sync) but are passed to
     * DeviceHealth reversed, clock sync first.
     */
    class DeviceHealthCombiner: BiFunction<Boolean, Boolean, DeviceHealth> {
        override fun apply(t1: Boolean, t2: Boolean): DeviceHealth {
            return DeviceHealth(
                t2,
                t1,
            )
        }
    }


}
