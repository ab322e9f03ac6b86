/*
 * Describes how callers queue, read, watch and delete app events and push them to the collector.
 * Every operation returns an RxJava type, so nothing runs until the caller subscribes.
 */
package au.com.valrevan.sumologic.repository

import au.com.valrevan.sumologic.persistence.entity.AppEvent
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface SumoRepository {
    fun deleteEvents(events: List<AppEvent>): Completable
    fun deleteAllAppEvents(): Completable
    fun getAllAppEvents(): Single<List<AppEvent>>
    fun getEvents(count: Int): Single<List<AppEvent>>
    fun watchEventsWithLimit(limit: Int): Flowable<List<AppEvent>>
    fun postToSumo(events: List<AppEvent>): Completable
    fun logAppEvents(map: Map<String, String?>): Completable
}
