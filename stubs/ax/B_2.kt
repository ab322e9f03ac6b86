// Stands for okhttp3.Interceptor.
package ax

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * OkHttp's Interceptor under a renamed name. The files implement its method under the renamed
 * name a(chain), so this is an interface: every B_2 is an okhttp3.Interceptor whose intercept
 * hands the real chain, wrapped as [a_2], on to a.
 */
interface B_2 : Interceptor {

    /** Interceptor.intercept. */
    fun a(chain: a_2): Response

    override fun intercept(chain: Interceptor.Chain): Response = a(a_2(chain))

    /**
     * Interceptor.Chain under a renamed name: it is the real chain, with the renamed members
     * below handing on to the chain's own.
     */
    class a_2(private val chain: Interceptor.Chain) : Interceptor.Chain by chain {

        /** Chain.request. */
        fun m(): Request = chain.request()

        /** Chain.proceed. */
        fun a(request: Request): Response = chain.proceed(request)
    }
}
