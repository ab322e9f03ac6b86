/*
 * Collects a token from the device through RsaTokenCollector when the Single from fetchToken is
 * subscribed to, on the scheduler provider's mainScheduler. The token is cached under a fixed key
 * so that getToken can read it back later without collecting again. A null token becomes an
 * ApiException2 error and is not cached.
 */
package app.token

import android.app.Activity

import app.cache2.Cache
import app.core.ApiException2
import app.core.SchedulerProvider

import io.reactivex.Single
import io.reactivex.SingleSource

class CachedTokenProvider(private val cache: Cache,
                          private val scheduler: SchedulerProvider) : TokenProvider {
    override fun getToken(): String? {
        return cache.get(String::class.java, KEY_ETE_TOKEN)
    }

    companion object {
        private const val KEY_ETE_TOKEN = "rsaToken"

        private fun storeRsaToken(provider: CachedTokenProvider, token: String) {
            provider.cache.put(KEY_ETE_TOKEN, token)
        }

        private fun fetchRsaToken(activity: Activity): SingleSource<String> {
            val rsaTokenCollector = RsaTokenCollector(activity)
            val rsaToken = rsaTokenCollector.collectRsaToken()

            // The collector is released before the null check, so it is freed on both outcomes.
            rsaTokenCollector.release()

            return if (rsaToken == null) {
                Single.error(ApiException2("Rsa token not generated"))
            } else {
                Single.just(rsaToken)
            }
        }
    }

    override fun fetchToken(activity: Activity): Single<String> {
        return Single.defer {
            fetchRsaToken(activity)
        }.doOnSuccess {
            storeRsaToken(this, it)
        }.subscribeOn(scheduler.mainScheduler)
    }
}
