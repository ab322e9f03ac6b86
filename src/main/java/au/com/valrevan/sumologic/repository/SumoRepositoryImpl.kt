/*
 * Connects the local event queue to the collector. logAppEvents timestamps a map and stores it,
 * the reads and deletes pass straight to the DAO, and postToSumo turns events into SumoEvent JSON
 * and sends them in one request keyed by sumoKey. Each result is cold and subscribes on
 * ioScheduler. Sending does not delete anything, so removing sent rows takes a separate
 * deleteEvents call.
 */
package au.com.valrevan.sumologic.repository

import au.com.valrevan.sumologic.api.SumoApi
import au.com.valrevan.sumologic.api.model.SumoEvent
import au.com.valrevan.sumologic.persistence.dao.SumoDao
import au.com.valrevan.sumologic.persistence.entity.AppEvent
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import rx.Scheduler
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

class SumoRepositoryImpl constructor(
  private val sumoDao: SumoDao,
  private val sumoApi: SumoApi,
  private val ioScheduler: Scheduler,
  private val sumoKey: String
) : SumoRepository {
  companion object {
    const val TAG = "SumoRepositoryImpl"
      /**
       * ZZZZZ prints the zone offset with a colon, so a time in a UTC+10 zone ends in +10:00.
       */
      const val DATE_FORMAT_INCLUDING_TIMEZONE = "yyyy-MM-dd'T'HH:mm:ssZZZZZ"
   }

  /**
   * A new formatter is made on each call, so concurrent callers on IO threads never share a
   * SimpleDateFormat. The offset comes from the default time zone.
   */
  private fun getCurrentDateTime(): String {
    val now: Long = System.currentTimeMillis()
    val calendar: Calendar = GregorianCalendar()
    calendar.timeInMillis = now
    val sdf = SimpleDateFormat(DATE_FORMAT_INCLUDING_TIMEZONE, Locale.ENGLISH)
    sdf.calendar = calendar
    return sdf.format(calendar.time)
  }

  // Events without a log event or log level are skipped
  private fun transformToSumoEvents(events: List<AppEvent>): List<SumoEvent> {
    // mapNotNull drops the events whose lambda returns null, so the result can be shorter than the
    // input.
    return events.mapNotNull {
      val logEvent = it.map["log_event"]
      if (logEvent == null || logEvent.isEmpty()) {
        Timber.tag(TAG).w("Missing tag log_event for event ${it.map["task"]}")
        return@mapNotNull null
      }
      val level = it.map["log_level"]
      if (level == null || level.isEmpty()) {
        Timber.tag(TAG).w("Missing tag log_level for event ${it.map["task"]}")
        return@mapNotNull null
      }
      // These fields are parsed leniently: "200" becomes 200, while a missing or non-numeric value
      // becomes null instead of throwing.
      val responseCode = it.map["response_code"]?.toIntOrNull()
      val elapsedTime = it.map["elapsed_time"]?.toLongOrNull()
      val eventTime = it.map["event_time"]?.toLongOrNull()

      SumoEvent(
          appName = it.map["app_name"],
          appVersion = it.map["app_version"],
          buildModel = it.map["build_model"],
          osVersion = it.map["os_version"],
          logLevel = level,
          eventType = logEvent,
          mac = it.map["mac"],
          traceId = it.map["trace_id"],
          requestUrl = it.map["request_url"],
          requestUrlTask = it.map["task"],
          requestOperation = it.map["operation"],
          resultCode = responseCode,
          requestElapsedTime = elapsedTime,
          requestErrorCode = it.map["error_code"],
          requestErrorMessage = it.map["error_message"],
          mfaChallengeId = it.map["challenge_id"],
          mfaActivityId = it.map["activity_id"],
          status = it.map["status"],
          geofenceName = it.map["geofence_name"],
          time = eventTime,
          )
    }
  }

  override fun deleteEvents(events: List<AppEvent>): Completable {
    return sumoDao
        .run {
          // Inside run the DAO is the closer receiver, so this calls the DAO's deleteEvents, not
          // this class's. fromCallable delays the delete until subscription.
          Completable.fromCallable { deleteEvents(events) }
        }
        .subscribeOn(ioScheduler)
  }

  override fun deleteAllAppEvents(): Completable {
    return sumoDao
        .run {
          Completable.fromCallable { deleteAllAppEvents() }
        }
        .subscribeOn(ioScheduler)
  }

  override fun getAllAppEvents(): Single<List<AppEvent>> {
    return sumoDao
        .run {
            // Here too the name resolves to the DAO method, and Room runs the query when the
            // Single is subscribed.
            getAllAppEvents()
        }
        .subscribeOn(ioScheduler)
  }

  override fun getEvents(count: Int): Single<List<AppEvent>> {
    return sumoDao
        .run {
          getEvents(count)
        }
        .subscribeOn(ioScheduler)
  }

  override fun watchEventsWithLimit(limit: Int): Flowable<List<AppEvent>> {
    return sumoDao
        .run { watchAppEventsWithLimit(limit) }
        .subscribeOn(
          ioScheduler)
  }

  override fun postToSumo(events: List<AppEvent>): Completable {
    // defer moves the filtering and serialization to subscription time on the IO scheduler instead
    // of the moment postToSumo is called.
    return Single.defer {
        val dbEvents = transformToSumoEvents(events)

        val requestBody =
          dbEvents
            .joinToString("\n\n", transform ={ c -> Gson().toJson(c) })
          .toRequestBody("text/plain".toMediaType())

      Timber.tag(TAG).i("Sending ${dbEvents.size}/${events.size} to sumo")

      Single.just(requestBody)
    }
      .flatMapCompletable { sumoApi.pushSumoEvent(sumoKey, it) }
      .subscribeOn(ioScheduler)
  }

  override fun logAppEvents(map: Map<String, String?>): Completable {
    return sumoDao
      .run {
        // The timestamp is taken inside the callable, so it records when the insert runs rather
        // than when logAppEvents was called.
        Completable.fromCallable {
          insertEvent(
            AppEvent(
              getCurrentDateTime(),
              map
            )
          )
        }
      }
      .subscribeOn(ioScheduler)
  }
 }
