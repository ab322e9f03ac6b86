package repository

import app.core.ModelWrapper
import app.core.TimedResponse
import io.reactivex.Observable

/**
 * The values of a cached resource stream (RxJava 2): each wrapper's model is emitted, then its
 * error, which ends the stream; repeats of the same model are dropped.
 */
fun <T : TimedResponse> Observable<ModelWrapper<T>>.smartCache(): Observable<T> =
    flatMap { wrapper ->
        val (model, exception) = wrapper
        var values = Observable.empty<T>()
        if (model != null) {
            values = values.mergeWith(Observable.just(model))
        }
        if (exception != null) {
            values = values.mergeWith(Observable.error(exception))
        }
        values
    }.distinctUntilChanged()
