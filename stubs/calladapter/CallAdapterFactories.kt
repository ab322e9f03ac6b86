// Stands for retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.
package calladapter

import retrofit2.CallAdapter
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/** Retrofit's RxJava 2 call adapter factory under a renamed name; create hands on to the real one. */
object CallAdapterFactories {
    @JvmStatic
    fun create(): CallAdapter.Factory = RxJava2CallAdapterFactory.create()
}
