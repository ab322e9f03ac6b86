// Stands for okhttp3.logging.HttpLoggingInterceptor.
package sx

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * OkHttp's HttpLoggingInterceptor under a renamed name. The real class is final and its level
 * enum is nested, so this is a small interceptor that hands every call on to a real
 * HttpLoggingInterceptor; [b_2] names the real levels.
 */
class a_2 : Interceptor {
    private val interceptor = HttpLoggingInterceptor()

    /** HttpLoggingInterceptor.Level under a renamed name; each value stands for the real one. */
    enum class b_2(val level: HttpLoggingInterceptor.Level) {
        NONE(HttpLoggingInterceptor.Level.NONE),
        BASIC(HttpLoggingInterceptor.Level.BASIC),
        HEADERS(HttpLoggingInterceptor.Level.HEADERS),
        BODY(HttpLoggingInterceptor.Level.BODY),
    }

    /** HttpLoggingInterceptor.setLevel. */
    fun d(level: b_2) {
        interceptor.level = level.level
    }

    override fun intercept(chain: Interceptor.Chain): Response = interceptor.intercept(chain)
}
