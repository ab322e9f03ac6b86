/*
 * Serves preference values as RxJava streams drawn from three sources in turn: the
 * PreferenceCache, the defaults built by AllPreferencesDto, and one fetch of every preference from
 * PreferenceService whose results are written into the cache. getPreference chains a quick
 * cache-or-default emission with a later cache-or-remote emission and drops consecutive repeats.
 * setPreference writes the cache first and the service second, while updatePreference caches only
 * after the service succeeds. A cached micro counts only when isValid() is true; otherwise the
 * cache paths yield an empty Option.
 */
package app.preference

import Xx.a_2
import app.option.Option
import app.option.toOption
import app.rx.optionToSingle
import com.valrevan.service.api.model.SuccessResultDto
import com.valrevan.service.api.preference.PreferenceService
import com.valrevan.service.api.preference.model.AllPreferencesDto
import com.valrevan.service.api.preference.model.MicroDto
import app.core.RequestDeduplicator
import app.core.SchedulerProvider
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource

open class PreferenceRepositoryImpl(
    private val mPreferenceService: PreferenceService,
    private val mPreferenceStorageHandlerImpl: PreferenceCache,
    private val mRequestScheduler: SchedulerProvider,
    private val mClusterRequest: RequestDeduplicator
) : PreferenceRepository {

    open fun <O, M : MicroDto<O>> getCachedPreference(className: Class<M>): Single<Option<O?>> {
        return Single.defer { getCachedOrEmpty<O, M>(className) }.map(this::validMicroValue)
    }
    private fun <O, M : MicroDto<O>> fetchAllPreferences(className: Class<M>): Single<Option<M>> {
        // Every class passes the same key to the deduplicator, so all remote lookups go through
        // one named request; the fetched list is then narrowed to the requested class.
        return mClusterRequest.runOnceSingle("fetchAllPreferences") { fetchAllFromService() }
            .map { list -> firstOfClass(className, list) }

    }

    private fun fetchAllFromService(): Single<List<MicroDto<*>>> {
        // doOnSuccess stores every fetched micro, without forcing replacement, before the list
        // reaches firstOfClass.
        return mPreferenceService.getPreferences().subscribeOn(mRequestScheduler.mainScheduler)
            .doOnSuccess(this::cacheAllPreferences)
    }

    @Suppress("UNCHECKED_CAST")
    private fun cacheAllPreferences(list: List<MicroDto<*>>) {
        list.forEach { mPreferenceStorageHandlerImpl.put(it as MicroDto<Any>, false) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <O, M : MicroDto<O>> firstOfClass(
        className: Class<M>,
        list: List<MicroDto<*>>
    ): Option<M> =
        (list.firstOrNull { it.javaClass == className } as? M).toOption()
    private fun <O, M : MicroDto<O>> getCachedOrEmpty(
        className: Class<M>
    ): Single<Option<M>> {
        return Single.just(Option.of(mPreferenceStorageHandlerImpl.getCache(className)))
    }
    private fun <O, M : MicroDto<O>> validMicroValue(opt: Option<M>): Option<O?> {
        return opt.orNull().let { micro ->
            if (micro != null && micro.isValid()) Option.of(micro.getValue())
            else Option.of(null)
        }
    }
    override fun <O, M : MicroDto<O>> getCachedPreferenceValue(className: Class<M>): Single<Option<O?>> {
        return Single.defer<Option<M>> {
            getCachedMicroOptional(className)
        }
            .subscribeOn(mRequestScheduler.mainScheduler)
            .map { unwrapCachedValue(it) }
    }

    open fun <O, M : MicroDto<O>> getDefaultPreference(
        className: Class<M>
    ): Single<Option<M>> {
        return Single.defer { defaultOrError(className) }
            .subscribeOn(mRequestScheduler.mainScheduler)
    }

    /**
     * When AllPreferencesDto has no default for the class, the Single fails with
     * UnsupportedOperationException. An exception thrown by createDefaultMicro itself is logged
     * and returned as an error Single instead of escaping from defer.
     */
    private fun <O, M : MicroDto<O>> defaultOrError(
        className: Class<M>
    ): SingleSource<Option<M>> {
        return try {
            AllPreferencesDto.createDefaultMicro(className)?.let {
                Single.just(Option.of(it))
            }
                ?: Single.error(
                    UnsupportedOperationException(
                        "className $className does not generate any default micro... " +
                            "Go to ${AllPreferencesDto::class.java.simpleName} and add it"
                    )
                )
        } catch (e: Exception) {
            a_2.a.v("PreferencesModel").e(e)
            Single.error(e)
        }
    }

    open fun <O, M : MicroDto<O>> getDefaultPreferenceValue(
        className: Class<M>
    ): Single<Option<O?>> {
        return getDefaultPreference(className)
            .map { unwrapMicroValue(it) }
    }

    /**
     * Unlike the cache paths, the default micro's value is used without an isValid() check.
     */
    private fun <O, M : MicroDto<O>> unwrapMicroValue(it: Option<M>): Option<O?> =
        it.orNull()?.getValue().toOption()

    @Suppress("UNCHECKED_CAST")
    private fun <O, M : MicroDto<O>> getFromStorage(
        className: Class<M>,
        it: Option<M>
    ): Option<M> {
        // The passed Option is ignored and storage is read again by class, so the result reflects
        // what cacheAllPreferences stored rather than the fetched entry itself.
        return Option.of(mPreferenceStorageHandlerImpl[className])
    }

    private fun <O, M : MicroDto<O>> fallbackToRemote(
        className: Class<M>,
        it: Option<O?>
    ): SingleSource<Option<O?>> =
        if (it.orNull() != null) {
            optionToSingle(it)
        } else {
            fetchAllPreferences(className)
                .map { getFromStorage(className, it) }
                .onErrorReturn { emptyOptional(it) }
                .map { unwrapStoredValue(it) }
        }

    private fun <M> emptyOptional(it: Throwable): Option<M> = Option.of(null)

    private fun <O, M : MicroDto<O>> unwrapStoredValue(microOptional: Option<M>): Option<O?> =
        microOptional.orNull().let { micro ->
            if (micro != null && micro.isValid()) {
                Option.of(micro.getValue())
            } else {
                Option.of(null)
            }
        }

    @Suppress("UNCHECKED_CAST")
    override fun <O, M : MicroDto<O>> getPreference(
        className: Class<M>
    ): Observable<Option<O?>> {
        val keyForThisPreference = className.simpleName

        val firstTry = getCachedPreferenceValue(className).toObservable()
        // A cached value that is missing, invalid or null is replaced by the default value; for
        // example, an empty cache with default D emits D here.
        val firstNotEmpty = firstTry
            .filter { isPresent(it) }
            .switchIfEmpty(getDefaultPreferenceValue(className).toObservable())

        // Reads the cache again and fetches from the service only if that gives no value; empty
        // results are filtered out.
        val secondTry: Observable<Option<O?>> = getCachedPreference(className)
            .flatMap { fallbackToRemote(className, it) }
            .filter { hasValue(it) }.toObservable()

        // concat subscribes to secondTry only after the first part completes, and
        // distinctUntilChanged collapses a second emission equal to the first. Cached X followed
        // by X emits once, while default D followed by remote R emits D, then R. doOnError only
        // observes, so an error such as a missing default still reaches the subscriber.
        return Observable.concat<Option<O?>>(
            firstNotEmpty,
            secondTry.subscribeOn(mRequestScheduler.getOrCreateScheduler(keyForThisPreference, 1))
        )
            .doOnError(this::ignoreError)
            .subscribeOn(mRequestScheduler.mainScheduler)
            .distinctUntilChanged()
    }
    private fun isPresent(micro: Option<*>) = micro.orNull() != null

    private fun hasValue(oOptional: Option<*>) = oOptional.orNull() != null

    private fun ignoreError(it: Throwable) {}

    override fun <O, M : MicroDto<O>> updatePreference(
        micro: M
    ): Observable<M> {
        // The micro is stamped and cached only after the service call succeeds, and the stream
        // emits the caller's micro, not the response.
        return mPreferenceService.setPreference(micro)
            .doAfterSuccess { stampAndCache(micro, it) }
            .map { keepMicro(micro, it) }
            .toObservable()
            .distinctUntilChanged()
            .subscribeOn(mRequestScheduler.mainScheduler)
    }

    private fun <O, M : MicroDto<O>> getCachedMicroOptional(
        className: Class<M>
    ): Single<Option<M>> {
        return Single.just(Option.of(mPreferenceStorageHandlerImpl[className]))
    }

    private fun <O, M : MicroDto<O>> unwrapCachedValue(t: Option<M>): Option<O?> {
        return t.orNull().let { cached ->
            if (cached != null && cached.isValid()) {
                Option.of(cached.getValue())
            } else {
                Option.of(null)
            }
        }
    }

    private fun <O, M : MicroDto<O>> keepMicro(
        micro: M,
        response: SuccessResultDto?
    ): M {
        return micro
    }

    override fun <O, M : MicroDto<O>> setPreference(micro: M): Observable<M> {
        // Single.just evaluates its argument at once, so the timestamp and the forced cache write
        // happen when setPreference is called, before anyone subscribes.
        micro.setTimeStamp(System.currentTimeMillis())

        val cacheResult = Single.just(
            mPreferenceStorageHandlerImpl.put<O, M>(
                micro,
                true
            )
        )
        val serviceResult = mPreferenceService.setPreference(micro)
            .map { response -> keepSavedMicro(micro, response) }

        // Emits the cache result and then the same micro after the service call; a service failure
        // ends the stream with an error, and nothing here undoes the earlier cache write.
        return Single.concat(
            cacheResult,
            serviceResult
        )
            .toObservable()
            .distinctUntilChanged()
            .subscribeOn(mRequestScheduler.mainScheduler)
    }

    private fun <O, M : MicroDto<O>> stampAndCache(
        micro: M,
        response: SuccessResultDto?
    ) {
        micro.setTimeStamp(System.currentTimeMillis())
        mPreferenceStorageHandlerImpl.put<O, M>(
            micro,
            true
        )
    }

    private fun <O, M : MicroDto<O>> keepSavedMicro(
        micro: M,
        response: SuccessResultDto?
    ): M {
        return micro
    }

    companion object {

    }
}
