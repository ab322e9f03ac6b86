/*
 * Always emits the same fixed token from fetchToken, while getToken always reports no stored
 * token.
 */
package app.token

import android.app.Activity
import io.reactivex.Single

class DummyTokenProvider : TokenProvider {

    override fun fetchToken(activity: Activity): Single<String> {
        return Single.just("dummy_rsa_token")
    }

    override fun getToken(): String? {
        return null
    }
}
