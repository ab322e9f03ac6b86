package app.core

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * Pairs each model with the state of its fetch: the fetch controller holds a CancelledException
 * while no fetch has failed, and the Throwable of the last failed fetch otherwise. An error is
 * passed on even before any model arrives; nothing is emitted while there is neither.
 */
fun <T : TimedResponse> Observable<T>.withFetchState(fetchController: Observable<Any>): Observable<ModelWrapper<T>> =
    Observable.combineLatest(
        map { ModelWrapper(it) }.startWith(ModelWrapper<T>()),
        fetchController,
        BiFunction<ModelWrapper<T>, Any, ModelWrapper<T>> { wrapper, state ->
            ModelWrapper(wrapper.model, (state as? Throwable)?.takeUnless { it is CancelledException })
        }
    ).filter { it.model != null || it.error != null }
