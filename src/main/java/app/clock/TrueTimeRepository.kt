/*
 * Gives the current time from a network-synchronised source unless a feature flag disables it, and
 * from the system clock otherwise. It also builds Sydney-zone calendars, formatted strings and
 * year ranges from that time. Construction starts a network time request under one
 * RequestDeduplicator key. Whenever the d_2 check reports no value, now and isTimeSynced start
 * that request again, and system time is used until it succeeds. shouldUseTrueTime reads the flag
 * on every call, so changing the flag takes effect on the next call.
 */
package app.clock

import Xx.a_2
import accountutil.formatTimestamp
import app.core.FeatureFlags
import app.core.RequestDeduplicator
import app.rx.justSingle
import app.util3.DateUtils
import app.util3.clearTimeOfDay
import util.copy
import au.com.valrevan.repository.time.model.DateRange
import android.annotation.SuppressLint
import com.instacart.library.truetime.d_2
import fu.u_2
import java.io.IOException
import java.util.Calendar
import kotlin.math.abs
import io.reactivex.Single

open class TrueTimeRepository(
    private val scheduler: u_2,
    private val clusterRequest: RequestDeduplicator,
    private val featureFlagManager: FeatureFlags,
    private val disableTrueTimeFeatureFlag: String,
) : TimeProvider {

    /**
     * The request is only started here. Its callbacks log the result and do not keep it, so
     * readers get the time through d_2.
     */
    init {
        // Request trueTime on class init
        initialiseTrueTime()
    }

    override fun getCalendarAt(timestamp: Long): Calendar {
        val calendar = Calendar.getInstance(DateUtils.sydneyTimeZone)
        calendar.timeInMillis = timestamp
        return calendar
    }

    override fun getNowFormatted(desiredFormat: String) = DateUtils.formatMillisWithZone(now(), desiredFormat)

    private fun getNowIsoTimestamp(): String = DateUtils.formatMillisWithZone(now(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ")

    override fun getDateFormatted(desiredFormat: String) =
        getNowIsoTimestamp().reformatIsoDate(desiredFormat)

    //region time functions

    override fun gePastYearToNow(calendar: Calendar) =
            DateRange(
                    start = calendar.copy { stepBackYearAndDay(this) },
                    end = calendar.copy { stepBackDay(this) })

    override fun getCurrentCalendarYear(calendar: Calendar): DateRange {
        calendar.clearTimeOfDay()
        val endOfYearCal = Calendar.getInstance(DateUtils.sydneyTimeZone).apply {
            time = calendar.time
            set(Calendar.MONTH, Calendar.DECEMBER)
            set(Calendar.DAY_OF_MONTH, 31)
        }

        // For 10 Mar 2024 the end is 31 Dec 2024, and the start is 31 Dec 2023 plus one day, which
        // is 1 Jan 2024.
        return if (calendar <= endOfYearCal) {
            DateRange(
                    start = endOfYearCal.copy { stepBackYearStepForwardDay(this) },
                    end = endOfYearCal
            )
        } else {
            DateRange(
                    start = endOfYearCal.copy { addOneDay(this) },
                    end = endOfYearCal.copy { addOneYearAfterYearEnd(this) }
            )
        }
    }

    override fun getCurrentFinancialYear(calendar: Calendar): DateRange {
        calendar.clearTimeOfDay()
        val endOfYearCal = Calendar.getInstance(DateUtils.sydneyTimeZone).apply {
            time = calendar.time
            set(Calendar.MONTH, Calendar.JUNE)
            set(Calendar.DAY_OF_MONTH, 30)
        }

        // Financial years end on 30 June. For 10 Mar 2024 the range is 1 Jul 2023 to 30 Jun 2024.
        // 15 Aug 2024 falls after 30 Jun 2024, so its range is 1 Jul 2024 to 30 Jun 2025.
        return if (calendar <= endOfYearCal) {
            DateRange(
                    start = endOfYearCal.copy { stepBackYearForwardDay(this) },
                    end = endOfYearCal)
        } else {
            DateRange(
                    start = endOfYearCal.copy { addDayForFinancialYear(this) },
                    end = endOfYearCal.copy { addOneYear(this) })
        }
    }

    //endregion time functions

    @SuppressLint("CheckResult")
    private fun initialiseTrueTime() {
        // Nothing is requested while the disable flag is on. A success is logged next to the
        // system time for comparison. A failure is logged and dropped, so the next call to now
        // retries through its fallback branch.
        if (shouldUseTrueTime()) {
            clusterRequest.runOnceSingle(KRONOS_INIT_KEY_SINGLE) { createNetworkTimeObservable(this) }
                .subscribe(
                    {
                        a_2.a.v("KronosRepository").q("TrueTime = ${it.formatTimestamp()}, System time = ${systemNowMillis().formatTimestamp()}")
                    },
                    {
                        a_2.a.v("KronosRepository").e(it)
                    }
                )
        }
    }

    override fun now(): Long {
        return if (shouldUseTrueTime()) {
            // Until the d_2 check passes, each call restarts the request and returns system time.
            // Values from now can therefore jump once network time becomes available.
            if (d_2.g()) {
                d_2.h().time
            } else {
                // TrueTime has not been initialised, use System time as fallback
                initialiseTrueTime()
                systemNowMillis()
            }
        } else {
            // If we disable TrueTime through feature switches, always return system time
            systemNowMillis()
        }
    }

    // true if either
    // true time is not in use OR
    // there is not a great difference between true time and system time OR
    // we don't have a true time yet (a request for it is started then)
    // false if there is a difference of a minute or more between true time and system time
    override fun isTimeSynced(): Boolean {
        var result = true
        if (shouldUseTrueTime()) {
            if (d_2.g()) {
                val trueTimeMillis: Long = d_2.h().time
                val systemTimeMillis: Long = systemNowMillis()
                // Integer division truncates the gap. A gap of 59,999 ms gives 59 seconds and
                // counts as synced, while 60,000 ms gives 60 and does not.
                val secondsDifference: Long = abs(trueTimeMillis - systemTimeMillis) / 1000L
                result = secondsDifference < 60L
            } else {
                // With no network time yet, the result stays true and this call only restarts the
                // request.
                initialiseTrueTime()
            }
        }
        a_2.a.v("KronosRepository")
                .q("isTimeInSyncWithNetworkTimeProtocol() returns ${result}, shouldUseTrueTime = ${shouldUseTrueTime()}")
        return result
    }

    /**
     * Open so that a subclass can replace the clock used for the fallback, the sync comparison and
     * the log line.
     */
    protected open fun systemNowMillis(): Long = System.currentTimeMillis()

    private fun shouldUseTrueTime() = !featureFlagManager.isFeatureEnabled(disableTrueTimeFeatureFlag)

    companion object {

        private const val KRONOS_INIT_KEY_SINGLE = "KronosRepositoryImpl_initialiseTrueTime"

        //region Date Manipulation & Trimming functions

        private fun stepBackYearAndDay(calendar: Calendar) {
            calendar.add(Calendar.YEAR, -1)
            calendar.add(Calendar.DAY_OF_MONTH, -1)
        }

        private fun stepBackDay(calendar: Calendar) {
            calendar.add(Calendar.DAY_OF_MONTH, -1)
        }

        private fun stepBackYearStepForwardDay(calendar: Calendar) {
            calendar.add(Calendar.YEAR, -1)
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        private fun addOneDay(calendar: Calendar) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        private fun addOneYearAfterYearEnd(calendar: Calendar) {
            calendar.add(Calendar.YEAR, 1)
        }

        private fun addDayForFinancialYear(calendar: Calendar) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        private fun addOneYear(calendar: Calendar) {
            calendar.add(Calendar.YEAR, 1)
        }

        private fun stepBackYearForwardDay(calendar: Calendar) {
            calendar.add(Calendar.YEAR, -1)
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        //endregion Date Manipulation & Trimming Functions


        private fun createNetworkTimeObservable(repository: TrueTimeRepository): Single<Long> {
            // Deferred so the network call runs on the scheduler when the Single is subscribed,
            // not when it is built. An IOException is turned into an error signal, which
            // initialiseTrueTime logs.
            return Single.defer {
                try {
                    d_2.c().e()
                    d_2.h().time.justSingle()
                } catch (e: IOException) {
                    Single.error(e)
                }
            }
                .subscribeOn(repository.scheduler)
        }
    }

}
