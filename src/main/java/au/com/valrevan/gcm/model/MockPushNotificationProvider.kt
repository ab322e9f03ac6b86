package au.com.valrevan.gcm.model

import accountutil.TokenProvider
import fu.v_2

/**
 * Fixed provider: token always yields the literal string "Token" and never calls Firebase.
 */
class MockPushNotificationProvider : TokenProvider {

    override val token: v_2<String>
        get() = v_2.just("Token")
}
