/*
 * Implements the TorriMex repository on top of a remote service. Data fetches go through a
 * memoizing wrapper around the injected cache and subscribe on a scheduler named after the
 * request. Opt-in and opt-out requests go straight to the service on the provider's main
 * scheduler, with no caching.
 */
package app.torrimex

import app.cache2.Cache
import app.cache2.ObservableCache
import app.core.SchedulerProvider
import com.valrevan.service.api.torrimex.TorriMexService
import com.valrevan.service.api.torrimex.model.TorriMexDataDto
import com.valrevan.service.api.torrimex.model.TorriMexOptInOutDto
import io.reactivex.Single

class TorriMexRepositoryImpl(
    private val torriMexService: TorriMexService,
    private val requestScheduler: SchedulerProvider,
    private val cache: Cache,
) : TorriMexRepository {
    /**
     * Built over the same Cache instance that fetchTorriMexData removes its entry from when an
     * error occurs.
     */
    private val memoizer = ObservableCache(cache)

    override fun fetchTorriMexData(forceRefresh: Boolean): Single<TorriMexDataDto> {
        // The key "getTorriMexData" must match the remove and scheduler names below.
        return memoizer.getWithRefresh(TorriMexDataDto::class.java, "getTorriMexData", forceRefresh) {
            torriMexService.getTorriMexData()
        }.doOnError {
            // Any error from the fetch drops the entry under this key from the shared cache before
            // the error reaches the subscriber.
            cache.remove("getTorriMexData")
        }.subscribeOn(requestScheduler.getOrCreateScheduler("getTorriMexData"))
    }

    override fun optInOutTorriMex(isOptIn: Boolean): Single<TorriMexOptInOutDto> {
        return torriMexService.optInOutTorriMex(isOptIn)
            .subscribeOn(requestScheduler.mainScheduler)
    }

}
