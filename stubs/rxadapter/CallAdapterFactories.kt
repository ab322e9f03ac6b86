// Stands for retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.
package rxadapter

import retrofit2.CallAdapter
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/** Retrofit's RxJava2 call adapter factory under a renamed name; create hands on to the real one. */
object CallAdapterFactories {

    /** RxJava2CallAdapterFactory.create(). */
    fun create(): CallAdapter.Factory = RxJava2CallAdapterFactory.create()
}
