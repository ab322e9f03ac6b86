/*
 * Passes every request on unchanged; the held preferences are never read in intercept.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response
import app.core.TypedPreferences

class AppRepositoryInterceptor(
    private var appRepository: TypedPreferences,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }
}
