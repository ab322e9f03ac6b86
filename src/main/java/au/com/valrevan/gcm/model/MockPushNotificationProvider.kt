/*
 * Supplies the fixed string Token as the push token, with no network or Firebase call.
 */
package au.com.valrevan.gcm.model

import accountutil.TokenProvider
import io.reactivex.Single

class MockPushNotificationProvider : TokenProvider {

    override val token: Single<String>
        get() = Single.just("Token")
}
