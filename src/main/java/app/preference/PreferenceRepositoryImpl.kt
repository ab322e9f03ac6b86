package app.preference

import Xx.a_2
import app.option.Option
import app.option.toOption
import app.rx.optionToSingle
import com.valrevan.service.api.model.SuccessResultDto
import com.valrevan.service.api.preference.PreferenceService
import com.valrevan.service.api.preference.model.AllPreferencesDto
import com.valrevan.service.api.preference.model.MicroDto
import fu.o_2
import fu.v_2
import fu.z_2
import fu.C
import fu.M
import fu.Z
import fu.S
import fu.x
import fu.B
import fu.V0
import fu.h0
import fu.T
import fu.W0
import fu.w
import fu.I
import fu.r
import fu.f0
import app.core.RequestDeduplicator
import app.core.SchedulerProvider

open class PreferenceRepositoryImpl(
    private val mPreferenceService: PreferenceService,
    private val mPreferenceStorageHandlerImpl: PreferenceCache,
    private val mRequestScheduler: SchedulerProvider,
    private val mClusterRequest: RequestDeduplicator
) : PreferenceRepository {

    open fun <O, M : MicroDto<O>> getCachedPreference(className: Class<M>): v_2<Option<O?>> {
        // An invalid micro is reported as empty, like a missing one.
        return v_2.defer { getCachedOrEmpty<O, M>(className) }.M(this::validMicroValue)
    }
    private fun <O, M : MicroDto<O>> fetchAllPreferences(className: Class<M>): v_2<Option<M>> {
        // Every class uses this one key. The whole list is fetched and each caller picks its own
        // class from it.
        return mClusterRequest.runOnceSingle("fetchAllPreferences") { fetchAllFromService() }
            .M { list -> firstOfClass(className, list) }

    }

    private fun fetchAllFromService(): v_2<List<MicroDto<*>>> {
        return mPreferenceService.getPreferences().Z(mRequestScheduler.mainScheduler)
            .x(this::cacheAllPreferences)
    }

    @Suppress("UNCHECKED_CAST")
    private fun cacheAllPreferences(list: List<MicroDto<*>>) {
        // Stored with forceReplace false, while local writes pass true.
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
    ): v_2<Option<M>> {
        return v_2.just(Option.of(mPreferenceStorageHandlerImpl.getCache(className)))
    }
    private fun <O, M : MicroDto<O>> validMicroValue(opt: Option<M>): Option<O?> {
        return opt.orNull().let { micro ->
            if (micro != null && micro.isValid()) Option.of(micro.getValue())
            else Option.of(null)
        }
    }
    override fun <O, M : MicroDto<O>> getCachedPreferenceValue(className: Class<M>): v_2<Option<O?>> {
        return v_2.defer<Option<M>> {
            getCachedMicroOptional(className)
        }
            .Z(mRequestScheduler.mainScheduler)
            .M { unwrapCachedValue(it) }
    }

    open fun <O, M : MicroDto<O>> getDefaultPreference(
        className: Class<M>
    ): v_2<Option<M>> {
        return v_2.defer { defaultOrError(className) }
            .Z(mRequestScheduler.mainScheduler)
    }

    private fun <O, M : MicroDto<O>> defaultOrError(
        className: Class<M>
    ): z_2<Option<M>> {
        return try {
            // A null result means no default exists and becomes an UnsupportedOperationException.
            // Any exception thrown here is logged and then returned as the error.
            AllPreferencesDto.createDefaultMicro(className)?.let {
                v_2.just(Option.of(it))
            }
                ?: v_2.error(
                    UnsupportedOperationException(
                        "className $className does not generate any default micro... " +
                            "Go to ${AllPreferencesDto::class.java.simpleName} and add it"
                    )
                )
        } catch (e: Exception) {
            a_2.a.v("PreferencesModel").e(e)
            v_2.error(e)
        }
    }

    open fun <O, M : MicroDto<O>> getDefaultPreferenceValue(
        className: Class<M>
    ): v_2<Option<O?>> {
        return getDefaultPreference(className)
            .M { unwrapMicroValue(it) }
    }

    /**
     * Unlike the cached paths, a default value is not checked with isValid.
     */
    private fun <O, M : MicroDto<O>> unwrapMicroValue(it: Option<M>): Option<O?> =
        it.orNull()?.getValue().toOption()

    @Suppress("UNCHECKED_CAST")
    private fun <O, M : MicroDto<O>> getFromStorage(
        className: Class<M>,
        it: Option<M>
    ): Option<M> {
        // The passed option is ignored. The micro is read again from the store that
        // cacheAllPreferences filled.
        return Option.of(mPreferenceStorageHandlerImpl[className])
    }

    private fun <O, M : MicroDto<O>> fallbackToRemote(
        className: Class<M>,
        it: Option<O?>
    ): z_2<Option<O?>> =
        if (it.orNull() != null) {
            optionToSingle(it)
        } else {
            fetchAllPreferences(className)
                .M { getFromStorage(className, it) }
                .S { emptyOptional(it) }
                .M { unwrapStoredValue(it) }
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
    ): o_2<Option<O?>> {
        // Keys the per-preference scheduler. Classes with the same simple name share one.
        val keyForThisPreference = className.simpleName

        // First result: the cached value if present, otherwise the default value.
        val firstTry = getCachedPreferenceValue(className).h0()
        val firstNotEmpty = firstTry
            .T { isPresent(it) }
            .W0(getDefaultPreferenceValue(className).h0())

        // Second result: the cached value or the remote value. hasValue drops it when it is still
        // empty.
        val secondTry: o_2<Option<O?>> = getCachedPreference(className)
            .C { fallbackToRemote(className, it) }
            .B { hasValue(it) }.w()

        // Errors from either source go to ignoreError, which discards them.
        return o_2.concat<Option<O?>>(
            firstNotEmpty,
            secondTry.V0(mRequestScheduler.getOrCreateScheduler(keyForThisPreference, 1))
        )
            .I(this::ignoreError)
            .V0(mRequestScheduler.mainScheduler)
            .B()
    }
    private fun isPresent(micro: Option<*>) = micro.orNull() != null

    private fun hasValue(oOptional: Option<*>) = oOptional.orNull() != null

    private fun ignoreError(it: Throwable) {}

    override fun <O, M : MicroDto<O>> updatePreference(
        micro: M
    ): o_2<M> {
        // stampAndCache runs on the service response, so the timestamp is taken after the call,
        // unlike setPreference.
        return mPreferenceService.setPreference(micro)
            .r { stampAndCache(micro, it) }
            .M { keepMicro(micro, it) }
            .h0()
            .B()
            .V0(mRequestScheduler.mainScheduler)
    }

    private fun <O, M : MicroDto<O>> getCachedMicroOptional(
        className: Class<M>
    ): v_2<Option<M>> {
        return v_2.just(Option.of(mPreferenceStorageHandlerImpl[className]))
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

    override fun <O, M : MicroDto<O>> setPreference(micro: M): o_2<M> {
        // Stamped before put, so the cached micro and the micro sent to the service carry the same
        // time.
        micro.setTimeStamp(System.currentTimeMillis())

        // put runs now, when setPreference is called. The cache is already written whatever the
        // service call later does.
        val cacheResult = v_2.just(
            mPreferenceStorageHandlerImpl.put<O, M>(
                micro,
                true
            )
        )
        val serviceResult = mPreferenceService.setPreference(micro)
            .M { response -> keepSavedMicro(micro, response) }

        return v_2.concat(
            cacheResult,
            serviceResult
        )
            .f0()
            .B()
            .V0(mRequestScheduler.mainScheduler)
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

    /**
     * The response content is ignored, and the caller gets back the micro it passed in.
     */
    private fun <O, M : MicroDto<O>> keepSavedMicro(
        micro: M,
        response: SuccessResultDto?
    ): M {
        return micro
    }

    companion object {

    }
}
